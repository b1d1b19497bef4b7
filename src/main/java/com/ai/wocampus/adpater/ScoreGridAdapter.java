/*
 * Fills a grid of exchangeable goods, showing each item's name, exchange score and one of two
 * alternating icons. A parallel Boolean list picks a selected or normal background per cell, and
 * SetGridData swaps both lists at once. A nested image-loading listener fades in a bitmap only the
 * first time its URI finishes loading.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.GoodsInfo;
import com.ai.wocampus.utils.LogTag;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ScoreGridAdapter extends BaseAdapter {
	/**
	 * Cells alternate between these two icons by position parity: even positions use the first,
	 * odd positions the second.
	 */
	private static final int[] icon_arr = { R.drawable.score_icon1, R.drawable.score_icon2 };
	private List<GoodsInfo> mScoreList;
	private String strScoreGoodsType;
	/**
	 * Parallel to mScoreList: entry i says whether goods i is selected, so it needs at least as
	 * many entries as mScoreList.
	 */
	private List<Boolean> mSelectList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Leaves both lists null, so SetGridData must run before the grid calls getCount.
	 */
	public ScoreGridAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public ScoreGridAdapter(Context mContext, List<GoodsInfo> ScoreList, List<Boolean> SelectList,
			String nScoreType) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mScoreList = ScoreList;
		mSelectList = SelectList;
		strScoreGoodsType = nScoreType;
	}

	/**
	 * Only replaces the references. The caller must call notifyDataSetChanged for the grid to
	 * redraw with the new lists.
	 */
	public void SetGridData(List<GoodsInfo> ScoreList, List<Boolean> SelectList) {
		mScoreList = ScoreList;
		mSelectList = SelectList;
	}

	@Override
	public int getCount() {
		return mScoreList.size();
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
			convertView = mInflater.inflate(R.layout.item_score, null);
			holder = new ViewHolder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.score_ll);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_score);
			holder.tv_productName = (TextView) convertView
					.findViewById(R.id.tv_productName);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is reset on every bind so a recycled cell does not keep a previous item's
		// selection highlight.
		if (mSelectList.get(position))
			holder.ll.setBackgroundResource(R.drawable.item_score_selected);
		else
			holder.ll.setBackgroundResource(R.drawable.item_score_bg);

		holder.img.setImageResource(icon_arr[position % 2]);
		holder.tv_productName.setText(mScoreList.get(position).getGoodsName());
		holder.tv_score.setText(mScoreList.get(position).getExchangeScore());
		LogTag.d("index", position + "");
		return convertView;

	}

	class ViewHolder {
		LinearLayout ll;
		TextView tv_productName, tv_score;
		ImageView img;
	}

	/**
	 * Fades an image in over 500 ms when its URI loads for the first time; later loads of the same
	 * URI appear without the animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the set of already-shown URIs is shared by every listener in
		 * the process and is never cleared here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
