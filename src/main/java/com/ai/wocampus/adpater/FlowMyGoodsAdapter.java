/*
 * Lists the user's own sale listings (QueryShareInfo) in item_mygoods rows, showing type, amount,
 * price, state and release time, with a cancel button on each row. The row's state string drives
 * both the button's look and its click handling. State "3" gets a white, outlined button and opens
 * a confirmation dialog; other states only show a toast. Confirming casts mContext to
 * FlowSaleActivity and calls requestCancelMyGoods with the row's BSS log id, so the adapter must
 * be built with that activity as its Context.
 */
package com.ai.wocampus.adpater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.FlowSaleActivity;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

public class FlowMyGoodsAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<QueryShareInfo> flowTradeLogList;

	/**
	 * Shared across rows and overwritten on every getView call, so it holds only the holder of the
	 * row bound most recently.
	 */
	ViewHolder holder = null;
	public FlowMyGoodsAdapter(Context mContext,
			List<QueryShareInfo> flowTradeLogList) {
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
		// Records cannot be fetched through getItem or getItemId. getItem returns null and
		// getItemId returns 0.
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
			converView = mInflater.inflate(R.layout.item_mygoods, null);

			holder.txtFlowType = (TextView) converView
					.findViewById(R.id.txtFlowType);
			holder.txtFlowCount = (TextView) converView
					.findViewById(R.id.txtFlowCount);
			holder.txtPrice = (TextView) converView
					.findViewById(R.id.txtPrice);
			holder.txtState = (TextView)converView.findViewById(R.id.txtState);
			holder.txtRelease_time = (TextView)converView.findViewById(R.id.txtRelease_time);
			holder.btnCancel = (Button) converView.findViewById(R.id.btncancel);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		holder.txtFlowType.setText(CommUtil
				.getFlowType(flowTradeLogList.get(position).getFlowType()));
		holder.txtFlowCount.setText(flowTradeLogList.get(position)
				.getFlowNumber());
		holder.txtPrice.setText(flowTradeLogList.get(position)
				.getFlowTurnover());
		// CommUtil converts the operation time string into the yyyy-MM-dd HH:mm pattern.
		holder.txtRelease_time.setText(CommUtil.getLongTime2DateTime(flowTradeLogList.get(position)
				.getOperTime().toString(), "yyyy-MM-dd HH:mm"));
		// The raw state is written first. The same TextView is then handed to
		// CommUtil.SetFlowState with mode 4, which may restyle or replace that text.
		holder.txtState.setText(flowTradeLogList.get(position).getState());
		
		CommUtil.SetFlowState(mContext, holder.txtState, flowTradeLogList.get(position).getState().toString(), 4);
		
		// A new drawable is built on each bind, so recycled rows never share one mutable
		// background.
		GradientDrawable m_drawable = new GradientDrawable();

		m_drawable.setCornerRadius(3f);
		m_drawable.setColor(Color.rgb(237, 203, 175));

		// State "3" is the only state onClick treats as cancelable; the toast text calls it
		// published. It alone gets a white fill, a 1px peach stroke and orange text.
		if (flowTradeLogList.get(position).getState().toString().equals("3")) {
			m_drawable.setCornerRadius(3f);
			m_drawable.setColor(Color.rgb(255, 255, 255));
			m_drawable.setStroke(1, Color.rgb(237, 203, 175));
			holder.btnCancel.setBackgroundDrawable(m_drawable);
			holder.btnCancel.setTextColor(Color.rgb(236, 108, 0));
		} else {
			m_drawable.setCornerRadius(3f);
			m_drawable.setColor(Color.rgb(237, 203, 175));
			holder.btnCancel.setBackgroundDrawable(m_drawable);
		}

		// A fresh listener is attached on each bind and captures the final position, so a recycled
		// button always acts on the row it currently shows.
		holder.btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The state is read from the list again at click time, not taken from the value
				// used for styling.
				if (flowTradeLogList.get(position).getState().toString()
						.equals("3")) {
					new AlertDialog.Builder(mContext)
							.setTitle("提示")
							.setMessage("确定取消发布？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										// The cast throws ClassCastException if mContext is not a
										// FlowSaleActivity.
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											((FlowSaleActivity) mContext)
													.requestCancelMyGoods(flowTradeLogList.get(
															position)
															.getBssLogId()
															.toString());
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										// Cancelling closes the dialog with no request sent.
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();

				} else {
					// Tells the user that only published listings can be withdrawn.
					Toast.makeText(mContext, "您只可以撤销[已发布]的数据信息",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		return converView;
	}

	public final class ViewHolder {
		public TextView txtFlowType;
		public TextView txtFlowCount;
		public TextView txtPrice;
		public TextView txtState;
		public TextView txtRelease_time;
		public Button btnCancel;
	}
}
