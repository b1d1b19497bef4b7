/*
 * Lists payment records, showing for each the channel name, the receive time passed through
 * CommUtil.setDate, and the fee after a ￥ prefix. getView uses the usual convertView recycling
 * with a ViewHolder kept as the row's tag. view_map and releaseCurrentViews hold a position cache
 * trimmed against the size of lstRecord.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.PaymentRecordInfoList;
import com.ai.wocampus.utils.CommUtil;

import java.util.HashMap;
import java.util.List;

public class PaymentRecordListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PaymentRecordInfoList> lstRecord;
	private ListView listview;
	private HashMap<Integer, View> view_map = null;

	public PaymentRecordListAdapter(Context context,
			List<PaymentRecordInfoList> data, ListView listview) {
		this.mContext = context;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
		this.lstRecord = data;
		view_map = new HashMap<Integer, View>();
	}

	/**
	 * Trims only once more than 21 rows are cached, removing keys from 1 up to four below the
	 * first visible position and from three past the last visible one to the end.
	 */
	private void releaseCurrentViews() {
		synchronized (view_map) {
			if (view_map.size() > 21) {
				if (listview != null) {
					for (int i = 1; i < listview.getFirstVisiblePosition() - 3; i++) {
						view_map.remove(i);
					}
					for (int i = listview.getLastVisiblePosition() + 3; i < lstRecord
							.size(); i++) {
						view_map.remove(i);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return lstRecord.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvTime;
		TextView tvPrice;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a fresh row is inflated and wired; a recycled one already carries its holder.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_paymentrecord, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tvPaymentName);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tvPaymentTime);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPaymentPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All three fields read from getRecvInfo, so it must not return null for any record.
		holder.tvName.setText(lstRecord.get(position).getRecvInfo().getChannelName());
		holder.tvTime.setText(CommUtil.setDate(lstRecord.get(position).getRecvInfo().getRecvTime()));
		// The fee is concatenated after "￥: " as is, with no number formatting.
		holder.tvPrice.setText("￥: " + lstRecord.get(position).getRecvInfo().getRecvFee());
		
		return convertView;
	}
}
