/*
 * Lets the user pick an area name from a fixed list and returns it to the calling screen. initView
 * turns each entry of ItemTexts into a map keyed "ItemText", and a SimpleAdapter binds that key to
 * the row's ItemText view. Tapping a row sends the chosen name back as the "value" extra and
 * closes this screen.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenChooseAreaActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Passed to setResult as the result code, so the caller receives 1 rather than RESULT_OK,
	 * which is -1.
	 */
	private static final int REQUEST_CODE = 1;
	//文本项
	private TextView ItemText;
	private ListView areaListView;
	private String[] ItemTexts={"全部", "武汉", "襄阳", "鄂州", "孝感", "黄冈", "黄石", "咸宁",
			"荆州", "宜昌", "恩施", "十堰", "随州", "荆门", "江汉"};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_choosearea);
		setTitle(R.string.choosearea);
		initBack();

		initView();
		setListenner();
	}
	
	@Override
	public void initView() {
		super.initView();
		
		areaListView = (ListView) findViewById(R.id.areaListView);
		//生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<ItemTexts.length;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", ItemTexts[i]);//文字
			lstImageItem.add(map);
		}
		//生成适配器的Item和动态数组对应的元素
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据源
				R.layout.activity_choosearea_detail,// ListItem的XML实现
				new String[] {"ItemText"},
				new int[] {R.id.ItemText});
		// 添加并且显示
		areaListView.setAdapter(saImageItems);
		//添加列表项被选中的监听器
		areaListView.setOnItemClickListener(this);
	}

	public void setListenner() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
        Intent intenet = new Intent();  
        // Rows are built from ItemTexts in array order, so position indexes it directly; position
        // 1, for example, returns the second entry.
        intenet.putExtra("value", ItemTexts[position]);
        setResult(REQUEST_CODE, intenet);
        finish();
	}
}
