/*
 * Lists voice-service menu entries with their service numbers and opens the phone dialer,
 * pre-filled with an entry's number, when it is tapped. Two parallel arrays hold the labels and
 * numbers. The same index joins a label to its number both when rows are built and when a row is
 * clicked.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ai.wocampus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceNavigationAcitivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView voiceNaListView;
	/**
	 * Row labels; each index matches the same index in ItemNums, and both arrays hold 22 entries.
	 */
	private String[] ItemTexts={
			"当前话费及余额查询",
			"上网流量查询",
			"资费套餐查询",
			"3G套餐使用情况查询",
			"月结话费查询",
			"赠送话费查询",
			"缴费记录查询",
			"3G流量包余量查询",
			"积分查询",
			"号段查询",
			"集团网信息查询",
			"3G套餐介绍",
			"密码修改",
			"紧急停机",
			"3G用户套餐变更",
			"预付费无线上网卡用户套餐信息查询",
			"手机报开通及取消",
			"炫铃业务开通及取消",
			"联通秘书开通及取消",
			"呼叫转移开通及取消",
			"3G流量包办理专线",
			"GPRS手机上网参数设置方法"
	};
	/**
	 * Numbers to dial, in the same order as ItemTexts; reordering one array without the other
	 * mismatches labels and numbers.
	 */
	private String[] ItemNums= {
			"1001011",
			"1001012",
			"1001013",
			"1001014",
			"1001015",
			"1001016",
			"1001017",
			"1001020",
			"1001021",
			"1001041",
			"1001051",
			"1001042",
			"1001031",
			"1001032",
			"1001033",
			"1001034",
			"1001035",
			"1001036",
			"1001037",
			"1001038",
			"1001039",
			"1001073"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_navigation);
		setTitle(R.string.voice_navigation);
		initBack();
		initView();
		setListenner();
	}
	@Override
	public void initView() {
		super.initView();
		voiceNaListView=(ListView) findViewById(R.id.VoiceNavigation);
		 ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
         // Builds one map per row; the keys "ItemText" and "ItemNum" must match the from-array
         // passed to SimpleAdapter.
         for (int i = 0;i != ItemTexts.length; i++) {  
              HashMap<String, Object> map = new HashMap<String, Object>();
              map.put("ItemText", ItemTexts[i]);
              map.put("ItemNum", ItemNums[i]);
              lstImageItem.add(map);
         }
         // Binds the label to tvCustAreaName and the number to tvCustAreaDesc in each row layout.
         SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
                 R.layout.item_customerarea_info,
                 new String[] { "ItemText","ItemNum"}, new int[] { R.id.tvCustAreaName, R.id.tvCustAreaDesc });
         //添加并且显示  
         voiceNaListView.setAdapter(saImageItems);
         voiceNaListView.setOnItemClickListener(this);
	}
	public void setListenner(){
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ItemNums[position])); 
		startActivity(intent); 
	}
}
