/*
 * getView inflates or reuses a row through the ViewHolder in its tag, then sets the row's name and
 * optional letter header from the same position in both lists. So data_list and letterChar_list
 * must have equal length, and each entry other than -1 must be a valid index into
 * city_title_array.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.List;

/**
 * 城市选择 适配器
 * One row per city of data_list. A row whose letterChar_list entry is not -1 is the first city of
 * its letter and also shows that letter (city_title_array[entry]) as a header.
 */
public class Movie_City_Select_Adapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<String> data_list;
	List<Integer> letterChar_list;
	String[] city_title_array;

	public Movie_City_Select_Adapter(Context context, List<String> data_list,
			List<Integer> letterChar_list, String[] city_title_array) {
		this.mContext = context;
		this.data_list = data_list;
		this.letterChar_list = letterChar_list;
		this.city_title_array = city_title_array;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_movie_city_select,
					parent, false);
			holder.txtCityLetter = (TextView) convertView
					.findViewById(R.id.txtCityLetter);
			holder.txtCityName = (TextView) convertView
					.findViewById(R.id.txtCityName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, with letter entries 0, -1, 1 and titles A, B, row 0 shows header A, row 1
		// shows no header and row 2 shows header B.
		int letterIndex = letterChar_list.get(position);
		if (letterIndex != -1) {
			holder.txtCityLetter.setVisibility(View.VISIBLE);
			holder.txtCityLetter.setText(city_title_array[letterIndex]);
		} else {
			// Hiding the header explicitly matters because a recycled row may still show the
			// header it had for an earlier position.
			holder.txtCityLetter.setVisibility(View.GONE);
		}
		holder.txtCityName.setText(data_list.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView txtCityLetter;
		TextView txtCityName;
	}
}
