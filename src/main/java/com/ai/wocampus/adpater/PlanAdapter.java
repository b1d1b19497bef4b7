/*
 * Builds the rows of a plan-allowance list: each row shows an item type's name, icon and unit, the
 * remaining and total amounts, a daily average over the days left, a used percentage and a
 * progress bar. getView reads the row's flow info, normalises blank values through dropEmpty, and
 * picks the unit with getUnitStr; for "MB" it divides amounts by 1024 before showing them. Row
 * views are cached per position in converViewMap instead of using the ListView's recycled view,
 * and releaseCurrentViews prunes that cache around the visible range. The scratch fields item,
 * totle, leavings and per are overwritten on every getView call and only describe the row bound
 * last.
 */
package com.ai.wocampus.adpater;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.ResPlanAllownceItem;
import com.ai.wocampus.entity.ResPlanAllownceItemInfo;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.view.YYJSeekBar;

import java.util.HashMap;
import java.util.List;

import m.framework.utils.Utils;

public class PlanAdapter extends BaseAdapter {
	private List<ResPlanAllownceItem> flowInfoList;
	private ResPlanAllownceItemInfo item = new ResPlanAllownceItemInfo();
	private LayoutInflater mInflater;
	/**
	 * One inflated row per list position. getView reuses these instead of the convertView it is
	 * passed, so each position keeps its own view until releaseCurrentViews drops it.
	 */
	HashMap<Integer, View> converViewMap = new HashMap<Integer, View>();
	/**
	 * Amounts in the display unit, so in MB after the 1024 division for "MB" types.
	 */
	private float totle;
	private float leavings;
	private float per;
	private ListView listview;
	private Activity mContext;
	private int width;

	public PlanAdapter(Activity mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public PlanAdapter(Activity mContext, ListView listview, List<ResPlanAllownceItem> planlist) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.listview = listview;
		this.flowInfoList = planlist;
	}

	@Override
	public int getCount() {
		return flowInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return flowInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Prunes only once more than 21 views are cached. With first visible 10 and last visible 15 it
	 * removes keys 1 to 6 and 18 up to size-1, keeping key 0 and keys 7 to 17.
	 */
	private void releaseCurrentViews() {
		synchronized (converViewMap) {
			if (converViewMap.size() > 21 && listview != null) {// 清除可见范围前3个、后3个以外的缓存视图
				for (int i = 1; i < listview.getFirstVisiblePosition() - 3; i++) {
					converViewMap.remove(i);
				}
				for (int i = listview.getLastVisiblePosition() + 3; i < flowInfoList.size(); i++) {
					converViewMap.remove(i);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A missing key or a null value both count as a miss and inflate a fresh row; the
		// convertView argument is overwritten here.
		if ((!converViewMap.containsKey(position)) || (converViewMap.get(position) == null)) {
			convertView = mInflater.inflate(R.layout.item_planallowance, null);
			holder = new ViewHolder();
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_title_icon);
			holder.tvOneLeft = (TextView) convertView.findViewById(R.id.tv_one_left);
			holder.tvOneRight = (TextView) convertView.findViewById(R.id.tv_one_right);
			holder.tvTwoLeft = (TextView) convertView.findViewById(R.id.tv_two_left);
			holder.tvTwoRight = (TextView) convertView.findViewById(R.id.tv_two_right);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.rlWhiteBar = (YYJSeekBar) convertView.findViewById(R.id.rl_white_bar);
			convertView.setTag(holder);
			converViewMap.put(position, convertView);
			// Pruning runs right after the put, so the new row is counted toward the 21-view
			// threshold.
			releaseCurrentViews();
		} else {
			convertView = converViewMap.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		item = flowInfoList.get(position).getFlowInf();
		// Default plan day minus today's day of month. Both strings must parse as integers or a
		// NumberFormatException escapes getView.
		float leavingDay = Integer.parseInt(CalendarUtil.getInstance().getDefaultDay4Plan())
				- Integer.parseInt(CalendarUtil.getInstance().getNowTime("dd"));
		String type = dropEmpty(item.getFlowType());
		String unit = getUnitStr(type);

		// For MB types the raw amounts are divided by 1024, so a free total of "2048" shows as the
		// value CommUtil.setFloat gives for 2.0.
		if ("MB".equals(unit)) {
			totle = Float.parseFloat(dropEmpty(item.getFreeTotle())) / 1024f;
			String zonggong = CommUtil.setFloat(totle);
			leavings = Float.parseFloat(dropEmpty(item.getFreeLeavings())) / 1024f;
			String shengyu = CommUtil.setFloat(leavings);
			holder.tvOneRight.setText(Html.fromHtml("剩余<font color=#ed6d00>" + shengyu + "</font>" + unit));
			holder.tvTwoLeft.setText("共" + zonggong + unit);
			holder.tvOneLeft.setText(getTypeStr(type));
			// Adding 1 counts today as a remaining day: default day 30 on the 12th gives 18, then
			// 19. If the sum is 0, the else branch divides by 1 instead.
			leavingDay = leavingDay + 1;
			if (leavingDay != 0) {
				holder.tvTwoRight.setText("剩余日均：" + CommUtil.setFloat(leavings / leavingDay) + unit);
			} else {
				holder.tvTwoRight.setText("剩余日均：" + CommUtil.setFloat(leavings / 1) + unit);
			}
		} else {
			// Non-MB types show the normalised strings unchanged and parse them only for the ratio
			// and the daily average.
			totle = Float.parseFloat(dropEmpty(item.getFreeTotle()));
			leavings = Float.parseFloat(dropEmpty(item.getFreeLeavings()));
			holder.tvOneRight.setText(Html.fromHtml("剩余<font color=#ed6d00>" + dropEmpty(item.getFreeLeavings()) + "</font>"
					+ unit));
			holder.tvTwoLeft.setText("共" + dropEmpty(item.getFreeTotle()) + unit);
			holder.tvOneLeft.setText(getTypeStr(type));
			leavingDay = leavingDay + 1;
			if (leavingDay != 0) {
				holder.tvTwoRight.setText("剩余日均：" + CommUtil.setNilInt(leavings / leavingDay) + unit);
			} else {
				holder.tvTwoRight.setText("剩余日均：" + CommUtil.setNilInt(leavings / 1) + unit);
			}
		}

		setIconBg(type, holder.imgIcon);
		// per is the used fraction. A zero total gives 0 instead of dividing by zero; total 2 with
		// 0.5 left gives (2 - 0.5) / 2 = 0.75.
		if (totle == 0)
			per = 0;
		else
			per = (totle - leavings) / totle;
		holder.tvRemark.setText(CommUtil.setInt(per) + "%");

		LogTag.i("PlanAdapter",
				"getFreeLeavings: " + item.getFreeLeavings() + "getFreeOverFee: " + item.getFreeOverFee() + "getFreeTotle: "
						+ item.getFreeTotle() + "getFreeUsed: " + item.getFreeUsed());
		LogTag.i("PlanAdapter", "per: " + per + "leavings: " + leavings + "totle: " + totle);

		// Bar width in pixels: screen width minus 30dp converted with dipToPx.
		width = Utils.getScreenWidth(mContext) - Utils.dipToPx(mContext, 30);
		int barWidth = (int) ((per + 0.05) * width);
		LogTag.i("PlanAdapter", "width white: " + width + "per: " + per + "per width: " + width * per);
		// Values above 1 are capped at 1. Total 2 with -1 left gives 1.5, which becomes 1.
		if (per > 1l)
			per = 1;
		// Mode 0 for exactly zero and mode 1 for above 0 up to 0.5. Mode 2 covers everything else,
		// including negative fractions; 0.75 gets mode 2.
		if (per == 0l) {
			holder.rlWhiteBar.setProgress(per, width, 0);
		} else if (per <= 0.5 && per > 0l) {
			holder.rlWhiteBar.setProgress(per, width, 1);
		} else {
			holder.rlWhiteBar.setProgress(per, width, 2);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imgIcon;
		TextView tvOneLeft, tvOneRight, tvTwoLeft, tvTwoRight, tvRemark;
		YYJSeekBar rlWhiteBar;
		int nIndex;
	}

	/**
	 * null, the text "null", "" and "0" all become "0" so that Float.parseFloat gets a number. Any
	 * other non-numeric text still makes the parse throw.
	 */
	private String dropEmpty(String value) {
		if ("null".equals(value) || value == null || "0".equals(value) || "".equals(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 * Returns null for any code not listed, for example "07".
	 */
	private String getTypeStr(String type) {
		if ("01".equals(type))
			return "3G上网流量值";
		else if ("02".equals(type))
			return "3G语音电话";
		else if ("03".equals(type))
			return "3G国内可视电话";
		else if ("04".equals(type))
			return "3G短信";
		else if ("05".equals(type))
			return "3G M值";
		else if ("06".equals(type))
			return "3G T值";
		else if ("08".equals(type))
			return "彩信";
		else if ("09".equals(type))
			return "本地共享时长";
		else if ("10".equals(type))
			return "国内共享时长";
		else if ("11".equals(type))
			return "本地长途";
		else if ("12".equals(type))
			return "本地通话";
		else if ("13".equals(type))
			return "定向流量";
		else if ("14".equals(type))
			return "亲情时长";
		else if ("21".equals(type))
			return "wlan上网时长";
		else
			return null;
	}

	/**
	 * Returns "" for unknown codes. Only "01" and "13" return "MB", and that value alone sends
	 * getView into the divide-by-1024 branch.
	 */
	private String getUnitStr(String type) {
		if ("01".equals(type))
			return "MB";
		else if ("02".equals(type))
			return "分钟";
		else if ("03".equals(type))
			return "分钟";
		else if ("04".equals(type))
			return "条";
		else if ("05".equals(type))
			return "个";
		else if ("06".equals(type))
			return "个";
		else if ("08".equals(type))
			return "条";
		else if ("09".equals(type))
			return "分钟";
		else if ("10".equals(type))
			return "分钟";
		else if ("11".equals(type))
			return "分钟";
		else if ("12".equals(type))
			return "分钟";
		else if ("13".equals(type))
			return "MB";
		else if ("14".equals(type))
			return "分钟";
		else if ("21".equals(type))
			return "分钟";
		else
			return "";
	}

	/**
	 * Unknown codes fall back to the same drawable used for "09" and "10".
	 */
	private void setIconBg(String type, ImageView imgIcon) {
		if ("01".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_flow);
		else if ("02".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_audio);
		else if ("03".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_vedio);
		else if ("04".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_msg);
		else if ("05".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_m);
		else if ("06".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_t);
		else if ("08".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_msn);
		else if ("09".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_loacal);
		else if ("10".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_loacal);
		else if ("11".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_loacal_long);
		else if ("12".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_loacal_phone);
		else if ("13".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_to_flow);
		else if ("14".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_friend);
		else if ("21".equals(type))
			imgIcon.setBackgroundResource(R.drawable.img_plan_wlan);
		else
			imgIcon.setBackgroundResource(R.drawable.img_plan_loacal);
	}

}
