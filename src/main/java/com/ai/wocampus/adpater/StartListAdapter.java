package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.StartShareActivity;
import com.ai.wocampus.entity.FlowShareInfo;
import com.ai.wocampus.utils.CommUtil;

import java.util.List;

/**
 * Rows of the "start" tab of ShareActivity (opertype "0", share) and DealActivity (opertype "1",
 * trade): one flow type each, with its total and shareable amounts. The row button opens
 * StartShareActivity with the type code ("flowtype") and the adapter's "opertype". ShareTitle
 * holds the type code; ShareActivity's placeholder row holds a text instead, which is shown as it
 * is and offers no button.
 */
public class StartListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<FlowShareInfo> sharelist;
	private String operType;

	public StartListAdapter(Context mContext, List<FlowShareInfo> sharelist, String opertype) {
		this.mContext = mContext;
		this.sharelist = sharelist;
		this.operType = opertype;
		mInflater = LayoutInflater.from(mContext);
	}

	public void SetDetailList(List<FlowShareInfo> sharelist) {
		this.sharelist = sharelist;
	}

	@Override
	public int getCount() {
		return sharelist == null ? 0 : sharelist.size();
	}

	@Override
	public Object getItem(int position) {
		return sharelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_start_share, null);
			holder = new ViewHolder();
			holder.type_tv = (TextView) convertView.findViewById(R.id.flow_type_tv);
			holder.total_tv = (TextView) convertView.findViewById(R.id.totle_flow_tv);
			holder.share_tv = (TextView) convertView.findViewById(R.id.tv_can_share);
			holder.start_btn = (Button) convertView.findViewById(R.id.start_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FlowShareInfo info = sharelist.get(position);
		String typeName = CommUtil.getFlowType(info.getShareTitle());
		holder.type_tv.setText(typeName.length() > 0 ? typeName : info.getShareTitle());
		holder.total_tv.setText(CommUtil.setFlowFloat(info.getTotleTraffic()));
		holder.share_tv.setText(CommUtil.setFlowFloat(info.getShareTraffic()));
		holder.start_btn.setText("1".equals(operType) ? "交易" : "分享");
		// Only a row with a known flow type can be shared or traded.
		holder.start_btn.setVisibility(typeName.length() > 0 ? View.VISIBLE : View.GONE);
		holder.start_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, StartShareActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flowtype", info.getShareTitle());
				bundle.putString("opertype", operType);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView type_tv;
		TextView total_tv;
		TextView share_tv;
		Button start_btn;
	}
}
