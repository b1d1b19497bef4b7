package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.BaseActivity;
import com.ai.wocampus.entity.MainMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of server menu items (MainMenuInfo): the item's icon and name. With a message count, the
 * count is shown as a badge on the "my messages" item (androidController MyMessActivity), or on the
 * first item when the list has none.
 */
public class MainGridAdapter extends BaseAdapter {
	private static final String MESSAGE_CONTROLLER = "MyMessActivity";

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MainMenuInfo> mMenuList;
	private int mMessageCount;
	private int mCountPosition;

	public MainGridAdapter(Context context, List<MainMenuInfo> menuList) {
		this(context, menuList, 0);
	}

	public MainGridAdapter(Context context, List<MainMenuInfo> menuList,
			int messageCount) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mMenuList = menuList == null ? new ArrayList<MainMenuInfo>() : menuList;
		mMessageCount = messageCount;
		mCountPosition = 0;
		for (int i = 0; i < mMenuList.size(); i++) {
			if (MESSAGE_CONTROLLER.equals(mMenuList.get(i).getAndroidController())) {
				mCountPosition = i;
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_main_grid, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_text);
			holder.tv_count = (TextView) convertView.findViewById(R.id.item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MainMenuInfo info = mMenuList.get(position);
		holder.tv_name.setText(info.getMenuName());
		showIcon(holder.img, info.getMenuIcon());

		if (position == mCountPosition && mMessageCount > 0) {
			holder.tv_count.setText(String.valueOf(mMessageCount));
			holder.tv_count.setVisibility(View.VISIBLE);
		} else {
			holder.tv_count.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The icon is a picture on the server: a full URL, or a path relative to the server's file
	 * root like the ads' images. It is loaded with the screen's image loader.
	 */
	private void showIcon(ImageView img, String icon) {
		BaseActivity activity = (BaseActivity) mContext;
		String url = icon.startsWith("http://") || icon.startsWith("https://") ? icon
				: activity.getServerAdUrl() + icon;
		activity.getImageLoader().displayImage(url, img, activity.getOptions());
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name, tv_count;
	}
}
