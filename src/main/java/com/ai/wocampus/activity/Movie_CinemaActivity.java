/*
 * Shows a fixed two-level list of districts and cinemas. When a cinema is tapped, it either hands
 * the chosen district and cinema back to the caller or opens Movie_SearchActivity for the movie
 * passed in. initView reads the launch extras, sets the title from them, fills both lists and only
 * then builds the adapter, because the adapter and the click handler read the same two lists. The
 * title chosen here later decides what a tap does.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.Movie_Cinema_Select_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Movie_CinemaActivity extends BaseActivity {
	/**
	 * Group rows, one map per district holding its name under "parent" and an icon under "img",
	 * filled once by getParentData.
	 */
	List<Map<String, Object>> list_parent = new ArrayList<Map<String, Object>>();
	/**
	 * Child rows kept as one flat list; the click handler indexes it by childPosition alone, so
	 * the same child index gives the same entry whichever group was tapped.
	 */
	List<Map<String, Object>> list_child = new ArrayList<Map<String, Object>>();
	private ExpandableListView list_movie_cinema_select;
	String strMovieTitle;
	/**
	 * 是否来自影院选择
	 */
	Boolean isCicemaChecked;
	/**
	 * Launch mode from the caller: 0 titles the screen with the cinema string, 1 with the movie
	 * title, and other values leave the title unset here.
	 */
	int fromwherefalg;
	// 电影院选择带回值:resultCode
	public static final int CINEMA_SELECT_RESULT_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_cinema);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		isCicemaChecked = bundle.getBoolean("isCicemaChecked");
		strMovieTitle = bundle.getString("MovieTitle");
		fromwherefalg = bundle.getInt("fromwherefalg");
		if (fromwherefalg == 0)
			setTitle(R.string.cinema);// 影院
		else if (fromwherefalg == 1)
			setTitle(strMovieTitle);// 电影名称
		// Both lists must be filled before the adapter is created and before expandGroup(0), which
		// needs at least one group; five are added.
		getParentData();
		getChildData();
		list_movie_cinema_select = (ExpandableListView) findViewById(R.id.list_movie_cinema_select);
		Movie_Cinema_Select_Adapter adapter = new Movie_Cinema_Select_Adapter(this, list_parent, list_child);
		list_movie_cinema_select.setAdapter(adapter);
		list_movie_cinema_select.expandGroup(0);
		list_movie_cinema_select.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				System.out.println("我点击了父亲的：" + list_parent.get(groupPosition).get("parent"));
				System.out.println("我点击了孩子的：" + list_child.get(childPosition).get("child"));
				System.out.println(getAppTitle());
				// The branch is picked by the current title: with fromwherefalg 0 the title equals
				// the cinema string and the selection is returned, while with 1 the movie title is
				// shown and the search screen opens instead.
				if (getAppTitle().equals(getString(R.string.cinema))) {
					Intent intent = new Intent();
					intent.putExtra("parent", list_parent.get(groupPosition).get("parent").toString());
					intent.putExtra("child", list_child.get(childPosition).get("child").toString());
					// The caller receives result code 1 with the district and cinema names as
					// strings, and finish() closes this screen so control goes back to it.
					setResult(CINEMA_SELECT_RESULT_CODE, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("MovieTitle", strMovieTitle);
					intent.setClass(Movie_CinemaActivity.this, Movie_SearchActivity.class);
					startActivity(intent);
				}
				// Returning true marks the child click as handled.
				return true;
			}
		});
	}

	private void getParentData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("parent", "江岸区");
		map.put("img", R.drawable.ic_launcher);
		list_parent.add(map);

		map = new HashMap<String, Object>();
		map.put("parent", "江岸区1");
		map.put("img", R.drawable.ic_launcher);
		list_parent.add(map);

		map = new HashMap<String, Object>();
		map.put("parent", "江岸区2");
		map.put("img", R.drawable.ic_launcher);
		list_parent.add(map);

		map = new HashMap<String, Object>();
		map.put("parent", "江岸区3");
		map.put("img", R.drawable.ic_launcher);
		list_parent.add(map);

		map = new HashMap<String, Object>();
		map.put("parent", "江岸区4");
		map.put("img", R.drawable.ic_launcher);
		list_parent.add(map);
	}

	private void getChildData() {
		Map<String, Object> map_child = new HashMap<String, Object>();
		map_child.put("child", "武汉奥斯卡影会");
		map_child.put("img", R.drawable.ic_launcher);
		list_child.add(map_child);

		map_child = new HashMap<String, Object>();
		map_child.put("child", "中影国际（汉江区工会区）");
		map_child.put("img", R.drawable.ic_launcher);
		list_child.add(map_child);

		map_child = new HashMap<String, Object>();
		map_child.put("child", "CVD星星影城");
		map_child.put("img", R.drawable.ic_launcher);
		list_child.add(map_child);

		map_child = new HashMap<String, Object>();
		map_child.put("child", "武汉华夏国际白布影院点");
		map_child.put("img", R.drawable.ic_launcher);
		list_child.add(map_child);

		map_child = new HashMap<String, Object>();
		map_child.put("child", "中南国际1001天河国际");
		map_child.put("img", R.drawable.ic_launcher);
		list_child.add(map_child);

	}

}
