/*
 * Adapter for a ListView. getCount treats a null list as empty. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, and refills the icon, name and price from the goods
 * at that position each time.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.GoodsInfo;

import java.util.List;

/**
 * Rows of the Wo-coin goods list: an icon by goodsType ("1" icon_detail, "2" icon_msg, as the
 * detail screen shows them), the goods name and its price in Wo coins (exchangeScore).
 */
public class ExchangeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsInfo> mGoodsList;
	private LayoutInflater mInflater;

	public ExchangeListAdapter(Context context, List<GoodsInfo> goodsList) {
		this.mContext = context;
		this.mGoodsList = goodsList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mGoodsList == null ? 0 : mGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per new row and cached in the holder; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_wo_exchange, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.score = (TextView) convertView.findViewById(R.id.tv_goods_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoodsInfo goods = mGoodsList.get(position);
		// "2".equals is null-safe: any other goodsType, including null or "1", gets icon_detail.
		if ("2".equals(goods.getGoodsType())) {
			holder.icon.setImageResource(R.drawable.icon_msg);
		} else {
			holder.icon.setImageResource(R.drawable.icon_detail);
		}
		holder.name.setText(goods.getGoodsName());
		// A null exchangeScore is formatted into wo_goods_price as an empty string rather than the
		// text "null".
		holder.score.setText(mContext.getString(R.string.wo_goods_price,
				goods.getExchangeScore() == null ? "" : goods.getExchangeScore()));
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name, score;
	}

}
