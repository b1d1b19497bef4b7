/*
 * Renders trade history rows (QueryShareInfo) in item_flowsalequery, in one of two modes fixed at
 * construction. With type true, each row names the accepting number and calls
 * CommUtil.SetFlowState with mode 2. With type false, it names the operating number and uses mode
 * 3. Time, flow type, amount, total and unit price are formatted the same way in both modes.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

public class FlowQuerySaleAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<QueryShareInfo> flowTradeLogList;
	
	/**
	 * Chooses which serial number is shown and which state mode SetFlowState gets. It cannot be
	 * changed after construction.
	 */
	private boolean type;

	/**
	 * Reassigned by every getView call; it only keeps the last row's holder.
	 */
	ViewHolder holder = null;
	public FlowQuerySaleAdapter(Context mContext,
			List<QueryShareInfo> flowTradeLogList,boolean type) {
		this.mContext = mContext;
		this.flowTradeLogList = flowTradeLogList;
		mInflater = LayoutInflater.from(mContext);
		this.type = type;
	}

	@Override
	public int getCount() {
		return flowTradeLogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0; positions are not mapped to records or ids.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		if (converView == null) {
			holder = new ViewHolder();
			converView = mInflater.inflate(R.layout.item_flowsalequery, null);

			holder.txtacceptSerialNumber = (TextView) converView
					.findViewById(R.id.txtacceptSerialNumber);
			holder.txtoperTime = (TextView) converView
					.findViewById(R.id.txtoperTime);
			holder.txtflowType = (TextView) converView
					.findViewById(R.id.txtflowType);
			holder.txtflowNumber = (TextView) converView
					.findViewById(R.id.txtflowNumber);
			holder.txtflowTurnover = (TextView) converView
					.findViewById(R.id.txtflowTurnover);
			holder.txtstate = (TextView) converView
					.findViewById(R.id.txtstate);
			holder.txttransactionCost = (TextView) converView
					.findViewById(R.id.txttransactionCost);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		
		// Either way the chosen number is followed by 用户, for example "X" becomes "X用户".
		if(type)
		{
			holder.txtacceptSerialNumber.setText(flowTradeLogList.get(position)
					.getAcceptSerialNumber()
					+ "用户");
			// SetFlowState receives the raw state and the mode number and updates txtstate itself.
			CommUtil.SetFlowState(mContext, holder.txtstate, flowTradeLogList.get(position)
					.getState(), 2);
			
		}
		else
		{
			holder.txtacceptSerialNumber.setText(flowTradeLogList.get(position)
					.getOperSerialNumber()
					+ "用户");
			CommUtil.SetFlowState(mContext, holder.txtstate, flowTradeLogList.get(position)
					.getState(), 3);
		}
		
		// The time string is formatted as yyyy-MM-dd HH:mm, and its colour is set to dark grey on
		// every bind.
		holder.txtoperTime.setText(CommUtil.getLongTime2DateTime(flowTradeLogList.get(position)
				.getOperTime().toString(),"yyyy-MM-dd HH:mm"));
		holder.txtoperTime.setTextColor(Color.rgb(66, 66, 66));
		// A colon is appended so the type reads as a label before the amount.
		holder.txtflowType.setText(CommUtil.getFlowType(flowTradeLogList.get(position)
				.getFlowType())
				+":");

		// Only the amount goes through setFlowFloat. Turnover and unit cost below are shown as raw
		// strings after a ￥ prefix.
		holder.txtflowNumber.setText(CommUtil.setFlowFloat(flowTradeLogList.get(position)
				.getFlowNumber()));
		holder.txtflowTurnover.setText("￥: " + flowTradeLogList.get(position)
				.getFlowTurnover());

		holder.txttransactionCost.setText("单价:￥: "
				+ flowTradeLogList.get(position).getTransactionCost());
		return converView;
	}

	public final class ViewHolder {
		public TextView txtacceptSerialNumber;
		public TextView txtoperTime;
		public TextView txtflowType;
		public TextView txtflowNumber;
		public TextView txtflowTurnover;
		public TextView txtstate;
		public TextView txttransactionCost;
	}
}
