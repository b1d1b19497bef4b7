/*
 * Lists the user's traffic balances (FlowInfList entries, each wrapping a FlowInf) in
 * item_flowrelease rows: type, total and shareable amounts in orange, plus a bar sized by
 * shareable over total. The row's image button starts FlowReleaseActivity, passing type, total and
 * shareable as string extras. Bar width scales from ll_px, which is computed once in the
 * constructor. Bar height shrinks when the bar is shorter than its corner radius.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.FlowReleaseActivity;
import com.ai.wocampus.entity.FlowInfList;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

import m.framework.utils.Utils;

public class FlowReleaseAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<FlowInfList> flowInfList;

	/**
	 * Overwritten on every getView call, so it only holds the holder of the most recently bound
	 * row.
	 */
	ViewHolder holder = null;

	/**
	 * Widest bar in pixels: screen width less 40dp.
	 */
	private int ll_px;
	private final int[] Image_arr = new int[] { R.drawable.strip_blue_shape,
			R.drawable.strip_yellow_shape, R.drawable.strip_orange_shape,
			R.drawable.strip_red_shape };

	public FlowReleaseAdapter(Context mContext,
			List<FlowInfList> flowInfList) {
		this.mContext = mContext;
		this.flowInfList = flowInfList;
		mInflater = LayoutInflater.from(mContext);

		ll_px = Utils.getScreenWidth(mContext) - Utils.dipToPx(mContext, 40);
	}

	@Override
	public int getCount() {
		return flowInfList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0, so no record is exposed by position.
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
			converView = mInflater.inflate(R.layout.item_flowrelease, null);

			holder.txtFlowType = (TextView) converView
					.findViewById(R.id.txtFlowType);
			holder.txtFlowTotal = (TextView) converView
					.findViewById(R.id.txtFlowTotal);
			holder.txtFlowLeave = (TextView) converView
					.findViewById(R.id.txtFlowLeave);
			holder.percent_ll = (LinearLayout) converView
					.findViewById(R.id.bg_ll);
			holder.back_ll = (LinearLayout) converView
					.findViewById(R.id.percent_ll);
			holder.imgbtnBuy = (ImageButton) converView
					.findViewById(R.id.imgbtnBuy);

			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		System.out.println(flowInfList.size());
		// CommUtil.getFlowType turns the type code into display text. Each toString call throws
		// NullPointerException if FlowInf or that field is null.
		holder.txtFlowType.setText(CommUtil.getFlowType(flowInfList
				.get(position).getFlowInf().getFlowType().toString()));
		holder.txtFlowTotal.setText(CommUtil.setFlowFloat(flowInfList.get(position)
				.getFlowInf().getFreeTotle().toString()));
		holder.txtFlowTotal.setTextColor(Color.rgb(237, 109, 0));
		holder.txtFlowLeave.setText(CommUtil.setFlowFloat(flowInfList.get(position)
				.getFlowInf().getFreeShare().toString()));
		holder.txtFlowLeave.setTextColor(Color.rgb(237, 109, 0));
		
		// A new listener is attached on each bind with position captured. The extras are read from
		// the list when the button is clicked.
		holder.imgbtnBuy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext , FlowReleaseActivity.class);
				// FlowReleaseActivity must read the same three extra keys used here.
				intent.putExtra("flowtype", flowInfList
								.get(position).getFlowInf().getFlowType().toString());
				intent.putExtra("flowtotal", flowInfList.get(position)
								.getFlowInf().getFreeTotle().toString());
				intent.putExtra("flowleave", flowInfList.get(position)
								.getFlowInf().getFreeShare().toString());
				mContext.startActivity(intent);
			}
		});
		
		// Both fields are looked up again by id on every bind, so the bar sized below is always
		// the view with id percent_ll.
		holder.percent_ll = (LinearLayout) converView
				.findViewById(R.id.percent_ll);
		holder.back_ll = (LinearLayout) converView
				.findViewById(R.id.bg_ll);
		// Shareable divided by total; for example, "200" of "800" gives 0.25. A total of "0" makes
		// float division return infinity or NaN rather than throw, while a non-numeric string
		// throws NumberFormatException.
		float percent = (Float.parseFloat(flowInfList.get(position)
				.getFlowInf().getFreeShare().toString()) / Float
				.parseFloat(flowInfList.get(position).getFlowInf()
						.getFreeTotle().toString()));
		
		System.out.println(Float.parseFloat(flowInfList.get(position)
				.getFlowInf().getFreeShare().toString()));
		
		System.out.println(Float
				.parseFloat(flowInfList.get(position).getFlowInf()
						.getFreeTotle().toString()));
		System.out.println(percent);
		// Truncated to pixels; with ll_px at 1000 and 0.25 the bar is 250px.
		int length = (int) (ll_px * (percent));

		int radius = Utils.dipToPx(mContext, 6);

		// The height starts at 12dp and is reduced by twice the shortfall below the 6dp radius, as
		// in the check that follows.
		int height = Utils.dipToPx(mContext, 12);

		// 进度条长度小于圆角半径时压缩高度
		if (length < radius)
			height = Utils.dipToPx(mContext, 12) - 2 * (radius - length);

		// The existing parameters are reused, so percent_ll's parent must give it
		// RelativeLayout.LayoutParams, or the cast throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.percent_ll
				.getLayoutParams();
		lp.height = height;
		// The width is set straight from length, so the bar's size tracks the shareable ratio.
		lp.width = length;
		holder.percent_ll.setLayoutParams(lp);
		return converView;
	}

	/**
	 * Caches each row's child views so lookups happen once per inflated row.
	 */
	public final class ViewHolder {

		TextView txtFlowType;

		TextView txtFlowTotal;


		TextView txtFlowLeave;
		
		LinearLayout back_ll;

		LinearLayout percent_ll;
		
		ImageButton imgbtnBuy;
	}
}
