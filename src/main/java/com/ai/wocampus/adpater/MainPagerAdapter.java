/*
 * The same NetworkImageView objects from the list are added to and removed from the pager as pages
 * come and go; no view is created here.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * The home screen's ad pages. Each view's tag holds the ad's link (androidToUrl); a tap opens it
 * in the browser.
 */
public class MainPagerAdapter extends PagerAdapter {
	private List<NetworkImageView> mViewList;
	private Context mContext;

	public MainPagerAdapter(List<NetworkImageView> viewList, Context context) {
		mViewList = viewList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkImageView view = mViewList.get(position);
		// A view can have only one parent, so a view still attached elsewhere is detached first;
		// otherwise adding it throws IllegalStateException.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAd(v.getTag());
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void openAd(Object tag) {
		// Taps on a view whose tag is missing, not a String or empty do nothing.
		if (!(tag instanceof String) || TextUtils.isEmpty((String) tag)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) tag));
		// NEW_TASK lets the browser start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
