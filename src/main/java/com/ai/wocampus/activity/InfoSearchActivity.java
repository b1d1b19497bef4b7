/*
 * Builds a six-entry icon grid of local service categories and lets the user pick an area in a
 * separate screen. initView fills the grid and looks up the area label and icon, so it must run
 * before setListenner wires their clicks. The chosen area comes back through onActivityResult and
 * replaces the label text.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView infoGridview;
	private TextView choose_tv;
	private ImageView choose_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infosearch);
		setTitle(R.string.info_search);
		initBack();
		initView();
		setListenner();

	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		super.initView();
		infoGridview = (GridView) findViewById(R.id.info_gridview);
		// 生成动态数组，并且转入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();// 数组列表

		// ItemImages and ItemTexts are parallel arrays: index i of one pairs with index i of the
		// other, so both must keep the same length and order. For example, entry 0 pairs the
		// party_organs drawable with the party_organs string.
		int[] ItemImages = { R.drawable.party_organs, R.drawable.hospital,
				R.drawable.express, R.drawable.ktv_ico, R.drawable.fast_food,
				R.drawable.store_shop };// 图片
		String[] ItemTexts = {
				getResources().getString(R.string.party_organs),
				getResources().getString(R.string.hospital),
				getResources().getString(R.string.express),
				getResources().getString(R.string.ktv_ico),
				getResources().getString(R.string.fast_food),
				getResources().getString(R.string.store_shop) };// 文字
		for (int i = 0; i < ItemImages.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// 添加图片
			map.put("ItemImage", ItemImages[i]);
			// 添加文字
			map.put("ItemText", ItemTexts[i]);
			lstImageItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, // 数据源
				R.layout.activity_infosearch_gridview,// GridView包含的布局xml
				new String[] { "ItemImage", "ItemText" }, // 动态数组中的数据源的键对应到定义布局的View中
				new int[] { R.id.ItemImage, R.id.ItemText });
		infoGridview.setAdapter(saImageItems);
		choose_tv = (TextView) findViewById(R.id.textView_3);
		choose_iv = (ImageView) findViewById(R.id.imageView_3);
	}

	public void setListenner() {
		choose_tv.setOnClickListener(this);
		choose_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The label and the icon both open the area chooser with request code 1, so tapping either
		// has the same effect.
		switch (v.getId()) {
		case R.id.textView_3:
			intent.setClass(this, OpenChooseAreaActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.imageView_3:
			intent.setClass(this, OpenChooseAreaActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * The request code is not checked, so any result that carries extras puts its value string
	 * into the area label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 未选择地区直接返回时没有数据
		if (data == null || data.getExtras() == null) {
			return;
		}
		choose_tv.setText(data.getExtras().getString("value"));
	}

}
