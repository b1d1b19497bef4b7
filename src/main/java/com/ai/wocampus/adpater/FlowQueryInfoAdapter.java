/*
 * Shows purchasable traffic offers (ResFlowQueryInfo) in item_flowdataquery rows: seller number,
 * formatted amount, type name, total price in yuan and unit price in yuan per M. Each row's buy
 * button opens a confirmation quoting that offer's price and amount. Confirming casts mContext to
 * FlowPurchaseActivity and calls requestFlowBuy with the offer's BSS log id, so the adapter needs
 * that activity as its Context.
 */
package com.ai.wocampus.adpater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.FlowPurchaseActivity;
import com.ai.wocampus.entity.ResFlowQueryInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

public class FlowQueryInfoAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<ResFlowQueryInfo> flowTradeLogList;

	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row bound last.
	 */
	ViewHolder holder = null;
	public FlowQueryInfoAdapter(Context mContext,
			List<ResFlowQueryInfo> flowTradeLogList) {
		this.mContext = mContext;
		this.flowTradeLogList = flowTradeLogList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return flowTradeLogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0, so no record can be looked up by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		// Views are found only once per inflated row; recycled rows reuse the holder kept in their
		// tag.
		if (converView == null) {
			holder = new ViewHolder();
			converView = mInflater.inflate(R.layout.item_flowdataquery, null);

			holder.txtoperSerialNumber = (TextView) converView
					.findViewById(R.id.txtoperSerialNumber);
			holder.txtflowNumber = (TextView) converView
					.findViewById(R.id.txtflowNumber);
			holder.txtflowTypeName = (TextView) converView
					.findViewById(R.id.txtflowTypeName);
			holder.txtflowTurnover = (TextView) converView
					.findViewById(R.id.txtflowTurnover);
			holder.txttransactionCost = (TextView) converView
					.findViewById(R.id.txttransactionCost);

			holder.btnBuy = (Button) converView.findViewById(R.id.btnBuy);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		// Each getter result has toString called on it, so a null field in a record throws
		// NullPointerException while binding.
		holder.txtoperSerialNumber.setText(flowTradeLogList.get(position)
				.getOperSerialNumber().toString());
		holder.txtflowNumber.setText(CommUtil
				.setFlowFloat(flowTradeLogList.get(position).getFlowNumber().toString()));
		holder.txtflowTypeName.setText(flowTradeLogList.get(position)
				.getFlowTypeName().toString());
		// The total gets a 元 suffix and the unit cost a 元/M suffix, both appended to the raw
		// strings without reformatting.
		holder.txtflowTurnover.setText(flowTradeLogList.get(position)
				.getFlowTurnover().toString() + "元");
		holder.txttransactionCost.setText(flowTradeLogList.get(position)
				.getTransactionCost().toString() + "元/M");
		
		// The listener is rebuilt on each bind with the final position captured, so a recycled
		// button buys the offer now shown.
		holder.btnBuy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The message is assembled at click time. For example, turnover "5" yields text
				// starting 您即将消费5元购买, followed by the setFlowFloat amount and 流量.
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("您即将消费" + flowTradeLogList.get(position).getFlowTurnover().toString() + "元购买" + CommUtil
								.setFlowFloat(flowTradeLogList.get(position).getFlowNumber().toString()) + "流量")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									// The cast throws ClassCastException for any Context other
									// than FlowPurchaseActivity.
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										((FlowPurchaseActivity) mContext)
												.requestFlowBuy(flowTradeLogList.get(
														position).getBssLogId()
														.toString());
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									// The negative button only dismisses the dialog.
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			}
		});

		return converView;
	}

	public final class ViewHolder {
		public TextView txtoperSerialNumber;
		public TextView txtflowTypeName;
		public TextView txtflowNumber;
		public TextView txtflowTurnover;
		public TextView txttransactionCost;
		public Button btnBuy;
	}
}
