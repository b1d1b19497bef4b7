package com.ai.wocampus.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ai.wocampus.R;

/**
 * 精彩影视 海报适配器
 * Each page is one poster ImageView added straight to the ViewPager: MovieAcitvity casts the
 * pager's children to ImageView and takes child i for page i.
 */
public class MovieInfoAdapter extends PagerAdapter {

	/** 海报图片 */
	private int[] posterIds = { R.drawable.movie_poster1,
			R.drawable.movie_poster2, R.drawable.movie_poster3,
			R.drawable.movie_poster4, R.drawable.movie_poster5 };

	Context mContext;

	public MovieInfoAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return posterIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(posterIds[position]);
		imageView.setContentDescription(mContext.getString(R.string.movie_poster));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
