/*
 * Lists incoming share offers, each with reject and accept buttons. Both buttons forward the row
 * index to the hosting activity: DealActivity when operType is "1", ShareActivity otherwise. In
 * "1" mode the type line also carries the amount in M and the second column shows the turnover;
 * otherwise the second column shows the amount in M.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.DealActivity;
import com.ai.wocampus.activity.ShareActivity;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

public class ReceiveListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<QueryShareInfo> sharelist;
	private String operType;

	public ReceiveListAdapter(Context mContext,
			List<QueryShareInfo> sharelist, String opertype) {
		this.mContext = mContext;
		this.sharelist = sharelist;
		this.operType = opertype;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return sharelist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Every row uses one layout whatever operType is, so any recycled view fits.
			convertView = mInflater.inflate(R.layout.item_forshare, null);
			holder = new ViewHolder();
			holder.phone_tv = (TextView) convertView
					.findViewById(R.id.mobile_tv);
			holder.share_tv = (TextView) convertView.findViewById(R.id.share_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.reject_btn = (Button) convertView
					.findViewById(R.id.reject_btn);
			holder.accept_btn = (Button) convertView
					.findViewById(R.id.accept_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.phone_tv.setText(sharelist.get(position).getOperSerialNumber());
		holder.date_tv.setText(CommUtil.getLongTime2DateTime(sharelist.get(position)
				.getOperTime(), "yyyy-MM-dd HH:mm"));
		
		// "1" puts the type and amount together, e.g. type name + "50" + "M", and shows the
		// turnover after "￥: ". Other modes show the amount on its own.
		if(operType.equalsIgnoreCase("1")==true){
			holder.type_tv.setText(CommUtil.getFlowType(sharelist.get(position)
					.getFlowType()) + sharelist.get(position)
					.getFlowNumber() + "M");
			holder.share_tv.setText("￥: " + sharelist.get(position).getFlowTurnover());
		}
		else{
			holder.type_tv.setText(CommUtil.getFlowType(sharelist.get(position)
					.getFlowType()));
			holder.share_tv.setText(sharelist.get(position)
					.getFlowNumber() + "M");
		}
		// Listeners are replaced on each bind and capture the final position, so a recycled row
		// reports the index it shows now rather than the one it was built for.
		holder.reject_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReceiveShare(false, position);
			}
		});

		holder.accept_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReceiveShare(true, position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView phone_tv;
		TextView date_tv;
		TextView share_tv;
		TextView type_tv;
		Button reject_btn;
		Button accept_btn;
	}

	/**
	 * The context must be a DealActivity when operType is "1" and a ShareActivity otherwise, or
	 * the cast throws ClassCastException when a button is tapped.
	 */
	private void ReceiveShare(boolean bReceive, int position) {
		if(operType.equalsIgnoreCase("1")==true)
			((DealActivity) mContext).DealActivity_ReceiveShare(bReceive, position);
		else
			((ShareActivity) mContext).ShareActivity_ReceiveShare(bReceive, position);
	}

}
