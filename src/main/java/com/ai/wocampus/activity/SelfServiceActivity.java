/*
 * Shows a three-column grid of menu entries that the launching screen passes as JSON under the
 * "SubMenu" extra. Tapping an entry serializes that entry's children the same way and starts the
 * activity named by the entry's androidController, so menus can nest to any depth through this
 * same extra.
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

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.MainGridAdapter;
import com.ai.wocampus.entity.MainMenuInfo;
import com.ai.wocampus.entity.ResMainMenuInfo;
import com.ai.wocampus.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GridView mInfoGrid;
	private String MenuJson;
	private List<MainMenuInfo> mMenuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfservice);
		initBack();
		// initMenuList must come before initView, because the grid adapter is built from
		// mMenuList.
		initMenuList();
		initView();
		setListenner();
	}

	/**
	 * 初始化菜单数据
	 */
	private void initMenuList() {
		// If parsing throws (malformed JSON, or a parsed object with no menu list), the exception
		// is swallowed. mMenuList is then left null or empty, depending on where the failure
		// happened.
		try {
			Bundle data = getIntent().getExtras();
			if (data != null) {
				MenuJson = data.getString("SubMenu");
				Gson gson = new Gson();

				ResMainMenuInfo resMenuInfo = gson.fromJson(MenuJson,
						ResMainMenuInfo.class);
				mMenuList = new ArrayList<MainMenuInfo>();
				List<MainMenuInfo> listInfo = resMenuInfo.getMenuList();
				for (int i = 0; i < listInfo.size(); i++) {
					mMenuList.add(listInfo.get(i));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("沃自开户");
		mInfoGrid = (GridView) findViewById(R.id.grid_info);
		mInfoGrid.setSelection(0);
		mInfoGrid.setNumColumns(3);
		mInfoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Each column is a third of the screen width. For example, a 1080-pixel-wide screen gives
		// 360-pixel columns, matching the three columns set above.
		mInfoGrid.setColumnWidth(Util.getSceenWidth(this) / 3);
		mInfoGrid.setGravity(Gravity.CLIP_HORIZONTAL);
		mInfoGrid.setAdapter(new MainGridAdapter(this, mMenuList));
	}

	public void setListenner() {
		mInfoGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// androidController holds a simple class name, which is resolved below inside the
		// com.ai.wocampus.activity package.
		String ClassName = mMenuList.get(position).getAndroidController();
		ResMainMenuInfo SubMenuList = new ResMainMenuInfo(  
				mMenuList.get(position).getChildren());
		
		Intent intent;
		try {
			intent = new Intent();
			if (SubMenuList != null) {
				Gson gson = new Gson();
				// The children are wrapped and serialized under the same "SubMenu" key, so the
				// target screen can rebuild its list the way initMenuList does.
				String json = gson.toJson(SubMenuList);
				Bundle bundle = new Bundle();
				bundle.putString("SubMenu", json);
				intent.putExtras(bundle);
			}
			intent.setClass(this,
					Class.forName("com.ai.wocampus.activity." + ClassName));
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
