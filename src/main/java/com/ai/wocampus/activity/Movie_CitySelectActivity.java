/*
 * Lets the user pick a city from a list grouped by initial letter and returns the chosen name to
 * the caller. initView flattens the per-letter city arrays into one row list, building alongside
 * it a per-row marker list and a letter-to-first-row map that the side bar and adapter both use. A
 * floating letter bubble is added to the window in initView and removed in onDestroy, so the two
 * must stay paired. Touching a letter on the side bar scrolls the list, and tapping a row ends the
 * screen with that city.
 */
package com.ai.wocampus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.Movie_City_Select_Adapter;
import com.ai.wocampus.view.City_Select_A_Z_SiderBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Movie_CitySelectActivity extends BaseActivity {
	City_Select_A_Z_SiderBar city_select_a_z_siderbar;
	private ListView city_listView;
	/**
	 * 显示的字母
	 */
	TextView txtCity_letter;
	// 城市选择带回值:resultCode
	public static final int CITY_SELECT_RESULT_CODE = 1;
	/**
	 * 数据
	 */
	private List<String> data_list;

	/**
	 * 字母集合
	 */
	private List<Integer> letterChar_list;
	/**
	 * 索引应该放的地方
	 */
	private Map<String, Integer> letterPosition_map;
	/**
	 * 显示字母的
	 */
	private WindowManager mWindowManager;
	/**
	 * city_title_array and city_array are walked with the same index i, so they must have equal
	 * length and matching order; each letter's cities become one consecutive run of rows.
	 */
	private String[] city_title_array = new String[] { "E", "H", "J", "Q", "S", "T", "W", "X", "Y" }, 
			city_array[] = new String[][] { 
						new String[] { "鄂州", "恩施" }, 
						new String[] { "黄冈", "黄石" }, 
						new String[] { "荆州", "荆门" }, 
						new String[] { "潜江" }, 
						new String[] { "十堰", "随州" }, 
						new String[] { "天门" }, 
						new String[] { "武汉" },
						new String[] { "襄阳", "孝感", "咸宁", "仙桃", "X1", "X2", "X3", "X4", "X5", "X6", "X7", "X8", "X9", "X10" }, 
						new String[] { "宜昌", "Y1", "Y2", "Y3", "Y4" } };

	/**
	 * 选择字母滚动监听器
	 */
	City_Select_A_Z_SiderBar.OnTouchingLetterChangedListener myTouchingLetterChangedListener = new City_Select_A_Z_SiderBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(int position) {
			// position arrives from the side bar and is used directly as a row index in
			// city_listView.
			city_listView.setSelection(position);
		}
	};

	/**
	 * 选择城市点击事件
	 */
	AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent();
			// position indexes the flattened data_list, so the row order built in initView is what
			// the caller receives, with result code 1.
			intent.putExtra("city", data_list.get(position).toString());
			setResult(CITY_SELECT_RESULT_CODE, intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moive_cityselect);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		setTitle(R.string.city_select);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		txtCity_letter = (TextView) LayoutInflater.from(this).inflate(R.layout.city_letter, null);
		// The bubble starts hidden and is handed to the side bar below; the layout flags keep it
		// from taking touches or focus, so it does not block the list.
		txtCity_letter.setVisibility(View.INVISIBLE);
		// 参数设置
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mWindowManager.addView(txtCity_letter, lp);
		city_listView = (ListView) findViewById(R.id.city_list);
		city_select_a_z_siderbar = (City_Select_A_Z_SiderBar) findViewById(R.id.letter_A_Z);
		data_list = new ArrayList<String>();
		letterChar_list = new ArrayList<Integer>();
		letterPosition_map = new HashMap<String, Integer>();
		// index counts letters seen and iposition counts rows added. E gives rows 0-1, H 2-3, J
		// 4-5, Q 6, S 7-8, T 9, W 10, X 11-24 and Y 25-29, so the map gets E to 0, H to 2, X to
		// 11, Y to 25, and 30 rows in all.
		int index = 0, iposition = 0;
		for (int i = 0; i < city_array.length; i++) {
			for (int j = 0; j < city_array[i].length; j++) {
				// The first city of letter i records i, which is that letter's position in
				// city_title_array, plus the row where the letter begins; an empty inner array
				// would add no rows and leave its letter out of the map.
				if (j == 0) {
					letterChar_list.add(index);
					letterPosition_map.put(city_title_array[i], iposition);
					index++;
				} else {
					// -1 marks rows that do not start a letter group, which keeps letterChar_list
					// the same length as data_list.
					letterChar_list.add(-1);
				}
				iposition++;
				data_list.add(city_array[i][j]);
			}
		}
		for (int i = 0; i < letterChar_list.size(); i++) {
			System.out.println("字母：" + letterChar_list.get(i));
		}
		for (int i = 0; i < data_list.size(); i++) {
			System.out.println("数值：" + data_list.get(i));
		}

		@SuppressWarnings("rawtypes")
		Iterator iter = letterPosition_map.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Integer> entry = (java.util.Map.Entry<String, Integer>) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			System.out.println("位置map_key:" + key);
			System.out.println("位置map_val:" + val);
		}

		// The side bar gets the same bubble, marker list and letter map built above.
		city_select_a_z_siderbar.setTxtCity_letter(txtCity_letter);
		city_select_a_z_siderbar.setLetterChar_list(letterChar_list);
		city_select_a_z_siderbar.setLetterPosition_map(letterPosition_map);
		city_select_a_z_siderbar.setOnTouchingLetterChangedListener(myTouchingLetterChangedListener);
		// The adapter receives the marker list together with city_title_array, whose indices the
		// non-negative markers hold.
		Movie_City_Select_Adapter adapter = new Movie_City_Select_Adapter(this, data_list, letterChar_list, city_title_array);
		city_listView.setAdapter(adapter);
		city_listView.setOnItemClickListener(myItemClickListener);
	}

	@Override
	protected void onDestroy() {
		// the letter bubble's window goes with the screen
		mWindowManager.removeView(txtCity_letter);
		super.onDestroy();
	}

}
