/*
 * Renders share-query records as list rows. operType "1" selects a trade layout that also shows
 * price and unit price; other values use the plain layout. The phone column shows the accepting
 * number for the user's own shares and the operating number otherwise. State text is set through
 * CommUtil.SetFlowState with a mode from 0 to 3 chosen by operType and the share direction.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

public class QueryListAdapter extends BaseAdapter {
	private boolean m_bMyShare = false;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<QueryShareInfo> sharelist;
	/**
	 * Set once in the constructor and never changed, so every recycled row was inflated from the
	 * layout this adapter uses.
	 */
	private String operType;

	public QueryListAdapter(Context mContext, List<QueryShareInfo> sharelist, boolean myshare, String opertype) {
		this.mContext = mContext;
		this.sharelist = sharelist;
		m_bMyShare = myshare;
		operType = opertype;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return sharelist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the QueryShareInfo, so callers must index sharelist
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reusing convertView is sound because operType is fixed: a recycled row always has the
		// same layout and the same set of holder fields.
		if (convertView == null) {
			holder = new ViewHolder();
			if (operType.equalsIgnoreCase("1") == true) {
				convertView = mInflater.inflate(R.layout.item_sharequery_deal, null);
				holder.unit_price_tv = (TextView) convertView.findViewById(R.id.flow_unit_price_et);
				holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			} else
				convertView = mInflater.inflate(R.layout.item_sharequery, null);

			holder.flow_total = (TextView) convertView.findViewById(R.id.flow_total);
			holder.phone_tv = (TextView) convertView.findViewById(R.id.mobile_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.type_tv = (TextView) convertView.findViewById(R.id.flow_type_tv);
			holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// m_bMyShare chooses whose number is shown: the acceptor's for the user's own shares,
		// otherwise the operator's.
		if (m_bMyShare)
			holder.phone_tv.setText(sharelist.get(position).getAcceptSerialNumber());
		else
			holder.phone_tv.setText(sharelist.get(position).getOperSerialNumber());

		holder.date_tv.setText(CommUtil.getLongTime2DateTime(sharelist.get(position).getOperTime(), "yyyy-MM-dd HH:mm"));
		holder.type_tv.setText(CommUtil.getFlowType(sharelist.get(position).getFlowType()));
		holder.flow_total.setText(CommUtil.setFlowFloat(sharelist.get(position).getFlowNumber()));
		// Modes: "0" own share 0, "0" received 1, "1" own share 2, "1" received 3. Any other
		// operType sets no state, leaving whatever text a recycled row already had.
		if (operType.contentEquals("0") && m_bMyShare)
			CommUtil.SetFlowState(mContext, holder.state_tv, sharelist.get(position).getState(), 0);
		else if (operType.contentEquals("0") && !m_bMyShare)
			CommUtil.SetFlowState(mContext, holder.state_tv, sharelist.get(position).getState(), 1);
		else if (operType.contentEquals("1") && m_bMyShare)
			CommUtil.SetFlowState(mContext, holder.state_tv, sharelist.get(position).getState(), 2);
		else if (operType.contentEquals("1") && !m_bMyShare)
			CommUtil.SetFlowState(mContext, holder.state_tv, sharelist.get(position).getState(), 3);

		// price_tv and unit_price_tv are only looked up in the "1" layout, so this block must keep
		// the same guard as the inflation step.
		if (operType.equalsIgnoreCase("1") == true) {
			holder.price_tv.setText("￥: " + sharelist.get(position).getFlowTurnover());
			holder.unit_price_tv.setText("单价:￥: " + sharelist.get(position).getTransactionCost());
		}

		return convertView;
	}

	class ViewHolder {
		TextView flow_total;
		TextView date_tv;
		TextView phone_tv;
		TextView type_tv;
		TextView state_tv;
		TextView price_tv;
		TextView unit_price_tv;
	}

}
