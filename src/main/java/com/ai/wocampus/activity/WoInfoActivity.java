/*
 * Builds three collapsible menu grids from a JSON menu passed in the "SubMenu" extra. initMenuList
 * splits the parsed entries into up, middle and down lists by their place value, initView binds
 * each list to its grid, and setListenner wires the grids and headers; onCreate must keep this
 * order because each step uses what the one before prepared. Tapping a header shows its grid and
 * hides the other two. Tapping a grid item starts the activity named by its controller field and
 * passes the item's children as a new "SubMenu" JSON extra, in the same form this screen reads.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.MainGridAdapter;
import com.ai.wocampus.entity.MainMenuInfo;
import com.ai.wocampus.entity.ResMainMenuInfo;
import com.ai.wocampus.entity.WoInfo;
import com.ai.wocampus.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WoInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Set in onCreate so other code can reach the current instance.
	 */
	public static WoInfoActivity instance = null;
	private GridView mInfoGridUp, mInfoGridMid, mInfoGridDown;//上中下三排网格
	private List<WoInfo> mWoInfoList;

	private RelativeLayout rlUp = null;
	private RelativeLayout rlMid = null;
	private RelativeLayout rlDown = null;
	private TextView tvTitleUp = null;
	private TextView tvTitleMid = null;
	private TextView tvTitleDown = null;
	private ImageView ivUpIcon = null;
	private ImageView ivUp = null;
	private ImageView ivMidIcon = null;
	private ImageView ivMid = null;
	private ImageView ivDownIcon = null;
	private ImageView ivDown = null;
	private String MenuJson;
	/**
	 * These three lists stay null when the intent carries no extras.
	 */
	private List<MainMenuInfo> mMenuListUp = null;// 最上面一排menu list
	private List<MainMenuInfo> mMenuListMid = null;// 中间一排menu list
	private List<MainMenuInfo> mMenuListDown = null;// 最下面一排menu list

	// 菜单名称数组

	private String name_arr[] = { "实时话费", "账户余额", "历史账单", "上网流量", "套餐余量", "缴费充值", "积分查询" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_woinfo);
		instance = this;
		initBack();
		initMenuList();
		initView();
		setListenner();
	}

	/**
	 * Any exception while parsing is swallowed, so bad JSON leaves the lists as they stood when it
	 * was thrown.
	 */
	private void initMenuList() {
		try {
			Bundle extras = getIntent().getExtras();
			// 获取字串
			if (extras != null) {
				MenuJson = extras.getString("SubMenu");
				// 1. 创建Gson对象
				Gson gson = new Gson();
				// 2.将json字符串转化为 对象
				ResMainMenuInfo resMenu = gson.fromJson(MenuJson,
						ResMainMenuInfo.class);
				mMenuListUp = new ArrayList<MainMenuInfo>();
				mMenuListMid = new ArrayList<MainMenuInfo>();
				mMenuListDown = new ArrayList<MainMenuInfo>();
				List<MainMenuInfo> listInfo = resMenu.getMenuList();
				for (int i = 0; i < listInfo.size(); i++) {
					MainMenuInfo mMenu = listInfo.get(i);
					// Place "0" goes to the top grid, "1" to the middle, and every other value to
					// the bottom; places 0, 1, 2, 0 give two top items, one middle and one bottom.
					if (mMenu.getPlace().equals("0"))
						mMenuListUp.add(mMenu);
					else if (mMenu.getPlace().equals("1"))
						mMenuListMid.add(mMenu);
					else
						mMenuListDown.add(mMenu);
				}
			}
		} catch (Exception e) {
		}
	}

	public void initView() {
		super.initView();
		setTitle("沃自服务");
		mInfoGridUp = (GridView) findViewById(R.id.grid_info_up);
		mInfoGridUp.setSelection(0);
		mInfoGridUp.setNumColumns(4);// 设置网格的列数
		mInfoGridUp.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置选中项背景(透明)
		// The column width is a third of the screen width, for example 360 pixels on a 1080-pixel
		// screen.
		mInfoGridUp.setColumnWidth(Util.getSceenWidth(this) / 3);// 设置网格的列宽
		mInfoGridUp.setGravity(Gravity.CLIP_HORIZONTAL);
		mInfoGridUp.setAdapter(new MainGridAdapter(this, mMenuListUp)); // 设置数据表

		mInfoGridMid = (GridView) findViewById(R.id.grid_info_mid);
		mInfoGridMid.setSelection(0);
		mInfoGridMid.setNumColumns(4);
		mInfoGridMid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mInfoGridMid.setColumnWidth(Util.getSceenWidth(this) / 3);
		mInfoGridMid.setGravity(Gravity.CLIP_HORIZONTAL);
		mInfoGridMid.setAdapter(new MainGridAdapter(this, mMenuListMid));

		mInfoGridDown = (GridView) findViewById(R.id.grid_info_down);
		mInfoGridDown.setSelection(0);
		mInfoGridDown.setNumColumns(4);
		mInfoGridDown.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mInfoGridDown.setColumnWidth(Util.getSceenWidth(this) / 3);
		mInfoGridDown.setGravity(Gravity.CLIP_HORIZONTAL);
		mInfoGridDown.setAdapter(new MainGridAdapter(this, mMenuListDown));
	}

	public void setListenner() {
		// All three grids share this listener; onItemClick tells them apart by the grid's view id.
		mInfoGridUp.setOnItemClickListener(this); // 添加监听
		mInfoGridMid.setOnItemClickListener(this);
		mInfoGridDown.setOnItemClickListener(this);

		// The header layout, title, icon and arrow of each row all go to onClick, so a tap
		// anywhere on a header counts.
		rlUp = (RelativeLayout) findViewById(R.id.rlyUp);
		rlUp.setOnClickListener(this);
		tvTitleUp = (TextView) findViewById(R.id.tvUp);
		tvTitleUp.setOnClickListener(this);
		ivUpIcon = (ImageView) findViewById(R.id.ivUpIcon);
		ivUpIcon.setOnClickListener(this);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivUp.setOnClickListener(this);

		rlMid = (RelativeLayout) findViewById(R.id.rlyMid);
		rlMid.setOnClickListener(this);
		tvTitleMid = (TextView) findViewById(R.id.tvMid);
		tvTitleMid.setOnClickListener(this);
		ivMidIcon = (ImageView) findViewById(R.id.ivMidIcon);
		ivMidIcon.setOnClickListener(this);
		ivMid = (ImageView) findViewById(R.id.ivMid);
		ivMid.setOnClickListener(this);

		rlDown = (RelativeLayout) findViewById(R.id.rlyDown);
		rlDown.setOnClickListener(this);
		tvTitleDown = (TextView) findViewById(R.id.tvDown);
		tvTitleDown.setOnClickListener(this);
		ivDownIcon = (ImageView) findViewById(R.id.ivDownIcon);
		ivDownIcon.setOnClickListener(this);
		ivDown = (ImageView) findViewById(R.id.ivDown);
		ivDown.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each group of four ids belongs to one header and runs the same branch.
		switch (v.getId()) {
		case R.id.rlyUp:
		case R.id.tvUp:
		case R.id.ivUp:
		case R.id.ivUpIcon:
			// Clicking a row's header toggles its grid and always hides the other two, so at most
			// one grid is open.
			if (mInfoGridUp.getVisibility() == View.VISIBLE)
				mInfoGridUp.setVisibility(View.GONE);
			else
				mInfoGridUp.setVisibility(View.VISIBLE);
			mInfoGridMid.setVisibility(View.GONE);
			mInfoGridDown.setVisibility(View.GONE);
			break;

		case R.id.rlyMid:
		case R.id.ivMidIcon:
		case R.id.ivMid:
		case R.id.tvMid:
			// The middle branch hides the top grid, toggles its own and hides the bottom one.
			mInfoGridUp.setVisibility(View.GONE);
			if (mInfoGridMid.getVisibility() == View.VISIBLE)
				mInfoGridMid.setVisibility(View.GONE);
			else
				mInfoGridMid.setVisibility(View.VISIBLE);
			mInfoGridDown.setVisibility(View.GONE);
			break;

		case R.id.rlyDown:
		case R.id.ivDownIcon:
		case R.id.ivDown:
		case R.id.tvDown:
			mInfoGridUp.setVisibility(View.GONE);
			mInfoGridMid.setVisibility(View.GONE);
			if (mInfoGridDown.getVisibility() == View.VISIBLE)
				mInfoGridDown.setVisibility(View.GONE);
			else
				mInfoGridDown.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		String ClassName;
		ResMainMenuInfo SubMenuList;
		// The grid id selects the menu list; any id other than the top or middle grid falls
		// through to the bottom list.
		if (parent.getId() == R.id.grid_info_up) {
			ClassName = mMenuListUp.get(position).getAndroidController();
			SubMenuList = new ResMainMenuInfo(mMenuListUp.get(position)
					.getChildren());
		} else if (parent.getId() == R.id.grid_info_mid) {
			ClassName = mMenuListMid.get(position).getAndroidController();
			SubMenuList = new ResMainMenuInfo(mMenuListMid.get(position)
					.getChildren());
		} else {
			ClassName = mMenuListDown.get(position).getAndroidController();
			SubMenuList = new ResMainMenuInfo(mMenuListDown.get(position)
					.getChildren());
		}
		try {
			Intent intent = new Intent();
			if (SubMenuList != null) {
				// 1. 创建Gson对象
				Gson gson = new Gson();
				// 2. toJson，将对象转化为json字符串
				String json = gson.toJson(SubMenuList);
				Bundle bundle = new Bundle();
				bundle.putString("SubMenu", json);
				intent.putExtras(bundle);
			}
			// The controller name is prefixed with this package; for example "WoTaskActivity"
			// resolves to com.ai.wocampus.activity.WoTaskActivity. An unknown name throws
			// ClassNotFoundException, which is caught and printed, and nothing is started.
			intent.setClass(this,
					Class.forName("com.ai.wocampus.activity." + ClassName));
			System.out.println("我点击的是：" + ClassName);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
