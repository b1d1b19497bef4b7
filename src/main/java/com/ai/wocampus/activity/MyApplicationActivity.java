/*
 * Shows one level of a menu as a three-column grid and opens the screen named by a tapped item.
 * The menu arrives as JSON in the SubMenu extra and is parsed with Gson in initMenuList. That
 * method must run before initView because the grid adapter receives mMenuList. A tap serializes
 * the item's children under the same SubMenu key, so a target screen that reads it the same way
 * can show the next level.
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

public class MyApplicationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView mInfoGrid;

	private String MenuJson;

	private List<MainMenuInfo> mMenuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfservice);
		initBack();
		initMenuList();
		initView();
		setListenner();
	}

	@SuppressWarnings("unused")
	private void initMenuList() {
		try {
			Bundle bun = new Bundle();
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				MenuJson = bundle.getString("SubMenu");
								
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
		setTitle(getResources().getString(R.string.MyApp));

		mInfoGrid = (GridView) findViewById(R.id.grid_info);
		mInfoGrid.setSelection(0);
		mInfoGrid.setNumColumns(3);
		mInfoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Each of the three columns gets a third of the screen width; for example, a 1080 px
		// screen gives 360 px columns.
		mInfoGrid.setColumnWidth(Util.getSceenWidth(this) / 3);

		mInfoGrid.setGravity(Gravity.CLIP_HORIZONTAL);

		mInfoGrid.setAdapter(new MainGridAdapter(this, mMenuList));
	}

	public void setListenner() {
		// Must run after initView, which assigns mInfoGrid.
		mInfoGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The controller name is a simple class name that is joined to the activity package below.
		String ClassName = mMenuList.get(position).getAndroidController();
		ResMainMenuInfo SubMenuList = new ResMainMenuInfo(mMenuList.get(
				position).getChildren());
		
		try {
			Intent intent = new Intent();
			// SubMenuList was just constructed, so this check always passes and the SubMenu extra
			// is always attached.
			if (SubMenuList!=null) {
				Gson gson = new Gson();
				String json = gson.toJson(SubMenuList);
				Bundle bundle = new Bundle();
			    bundle.putString("SubMenu", json);
			    intent.putExtras(bundle);
			}
			intent.setClass(this,Class.forName("com.ai.wocampus.activity."+ClassName));
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
