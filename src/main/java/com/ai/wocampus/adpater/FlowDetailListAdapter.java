/*
 * Binds FlowShareInfo records to item_flow_detail rows, each showing a title, the formatted total
 * and shareable traffic, and a bar whose width is the used share of the total. The constructor
 * works out the widest bar once from the screen width. getView reuses row views through a
 * ViewHolder stored in each view's tag, then rescales the bar for every row it binds.
 * SetDetailList swaps the backing list, and getCount always reads whichever list is current.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.FlowShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

import m.framework.utils.Utils;

public class FlowDetailListAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<FlowShareInfo> sharelist;

	/**
	 * Widest possible bar in pixels: screen width less 62dp. It is computed once in the
	 * constructor.
	 */
	private int ll_px;
	/**
	 * Strip backgrounds. getView only ever applies the first entry.
	 */
	private final int[] Image_arr = new int[] { R.drawable.strip_blue_shape,
			R.drawable.strip_yellow_shape, R.drawable.strip_orange_shape,
			R.drawable.strip_red_shape };

	public FlowDetailListAdapter(Context mContext,
			List<FlowShareInfo> sharelist) {
		this.mContext = mContext;
		this.sharelist = sharelist;
		mInflater = LayoutInflater.from(mContext);
		ll_px = Utils.getScreenWidth(mContext) - Utils.dipToPx(mContext, 62);
	}
	
	/**
	 * Replaces the list reference only. The caller must still call notifyDataSetChanged for the
	 * ListView to redraw.
	 */
	public void SetDetailList(List<FlowShareInfo> sharelist) {
		this.sharelist =sharelist;
	}
	

	@Override
	public int getCount() {
		return sharelist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FlowShareInfo record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a freshly inflated row runs the findViewById lookups. A recycled row takes its
		// cached holder from the tag instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_flow_detail, null);

			holder = new ViewHolder();

			holder.back_ll = (LinearLayout) convertView.findViewById(R.id.bg_ll);
			holder.percent_ll = (LinearLayout) convertView
					.findViewById(R.id.percent_ll);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.traffic_type_tv);
			holder.Totle_tv = (TextView) convertView
					.findViewById(R.id.totle_flow_tv);
			holder.Share_tv = (TextView) convertView
					.findViewById(R.id.tv_can_share);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		holder.title_tv.setText(sharelist.get(position).getShareTitle());
		holder.Totle_tv.setText(CommUtil.setFlowFloat(sharelist
				.get(position).getTotleTraffic()));
		holder.Share_tv.setText(CommUtil.setFlowFloat(sharelist
				.get(position).getShareTraffic()));

		// Used traffic divided by total, both parsed from strings. For example, used "30" and
		// total "120" give 0.25, so the bar is a quarter of ll_px. A non-numeric string throws
		// NumberFormatException.
		float percent = (Float.parseFloat(sharelist
				.get(position).getUsedTraffic()) / Float
				.parseFloat(sharelist.get(position)
						.getTotleTraffic()));
		// Truncated to whole pixels. It is compared against the corner radius below.
		int length = (int) (ll_px * (percent));

		int radius = Utils.dipToPx(mContext, 6);

		// When the bar is shorter than the radius, the height drops by two pixels for each pixel
		// it falls short, reaching about zero at zero length.
		int height = Utils.dipToPx(mContext, 12);

		// 进度条长度小于圆角半径时压缩高度
		if (length < radius)
			height = Utils.dipToPx(mContext, 12) - 2 * (radius - length);

		// The row background is always the first strip, whatever the percentage.
		holder.back_ll.setBackgroundResource(Image_arr[0]);

		// The width repeats the ll_px * percent product held in length. These FrameLayout
		// parameters are vertically centred.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (ll_px * (percent)), height);
		lp.gravity = Gravity.CENTER_VERTICAL;

		holder.percent_ll.setLayoutParams(lp);
		holder.percent_ll.setBackgroundResource(R.drawable.strip_bg_shape);
		return convertView;
	}

	/**
	 * Caches the row's child views so each inflated row is searched only once.
	 */
	class ViewHolder {
		TextView title_tv;
//		总流量
		TextView Totle_tv;
//		可共享流量
		TextView Share_tv;
		
		LinearLayout back_ll;
//		占的比例
		LinearLayout percent_ll;
	}

}
