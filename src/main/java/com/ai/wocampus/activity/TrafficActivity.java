/*
 * Shows the signed-in number's data usage and a grid of sub-menu entries, and opens a detail
 * screen or a sub-menu's target screen. The grid's entries arrive as JSON in the launching Intent
 * and are parsed before the views are built. On create, a usage request runs first, and its
 * onFinish starts a second request whose per-type sums overwrite the same two labels when it
 * returns a non-empty list. Both requests share the base class's parameter map, server URL and
 * progress dialog.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.MainGridAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.FlowDetailList;
import com.ai.wocampus.entity.FlowInfList;
import com.ai.wocampus.entity.InternetTrafficInfo;
import com.ai.wocampus.entity.MainMenuInfo;
import com.ai.wocampus.entity.ResMainMenuInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;
import com.ai.wocampus.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import m.framework.utils.Utils;

import org.apache.http.Header;

/**
 * 流量页面
 */
public class TrafficActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mobileTv;
	private GridView mTrafficGrid;

	/**
	 * Grid entries parsed from the "SubMenu" extra; stays null when the Intent has no extras.
	 */
	private List<MainMenuInfo> mMenuList;
	private String MenuJson;
	/**
	 * Label for total data; it is written by both requests, and the later per-type sum wins.
	 */
	private TextView m_tvTotalFlow = null;// 总流量
	private TextView m_tvShareFlow = null;// 共享流量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic);
		initBack();
		// Must run before initView, because initView hands mMenuList to the grid adapter.
		initMenuList();
		initView();
		// Starts the request chain: requestFlowInfo, then requestFlowTotalInfo from its onFinish.
		requestFlowInfo();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.traffic);
		
		m_tvTotalFlow = (TextView) findViewById(R.id.totle_flow_tv);
		m_tvShareFlow = (TextView) findViewById(R.id.share_flow_tv);

		
		// Restyles the top bar's right-hand button as a 96x48 dp text button, pinned to the right
		// and centred vertically, that opens the detail screen.
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_Right.width = Utils.dipToPx(this, 96);
		params_Right.height=Utils.dipToPx(this, 48);
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));		
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setText(R.string.flow_detail);
		getFuncR().setOnClickListener(this);
		

		mobileTv = (TextView) findViewById(R.id.tv_mobile_noEx);
		// The number comes from stored preferences under "mobileno", or is empty if none is saved.
		mobileTv.setText(ConfigurationData.getInstance().readSpDataString(this,"mobileno",""));

		mTrafficGrid = (GridView) findViewById(R.id.grid_traffic);
		mTrafficGrid.setSelection(0);
		mTrafficGrid.setNumColumns(4);
		mTrafficGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Splits the screen width evenly across the four columns, e.g. 1080 px gives 270 px per
		// column.
		mTrafficGrid.setColumnWidth(Util.getSceenWidth(this) / 4);
		mTrafficGrid.setGravity(Gravity.CLIP_HORIZONTAL);
		mTrafficGrid.setOnItemClickListener(this);
		mTrafficGrid.setAdapter(new MainGridAdapter(this, mMenuList));
	}

	private void initMenuList() {
		try {
			Bundle mBundle = this.getIntent().getExtras();
			if (mBundle != null) {
				// Raw JSON, kept in a field and then parsed into ResMainMenuInfo.
				MenuJson = mBundle.getString("SubMenu");

				Gson gson = new Gson();
				ResMainMenuInfo menuInfo = gson.fromJson(MenuJson,
						ResMainMenuInfo.class);
				// Entries are copied one by one into a new list, so the grid does not hold the
				// parsed object's list. Any parse failure is caught silently, leaving mMenuList as
				// it was.
				mMenuList = new ArrayList<MainMenuInfo>();				
				List<MainMenuInfo> listInfo = menuInfo.getMenuList();
				for (int i = 0; i < listInfo.size(); i++) {
					mMenuList.add(listInfo.get(i));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks for the per-type data list and sums the free totals and shared amounts of types 3001 to
	 * 3003 into the two header labels.
	 */
	private void requestFlowTotalInfo() {		
		
		
		// Empties the shared parameter map first, so keys left over from requestFlowInfo (such as
		// BizType) are not sent.
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00010");
		getParams_2().put("BIPCode", "BIPHB010");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this,"mobileno",""));

		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<FlowDetailList>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							FlowDetailList responce) {
						CommUtil.closeProgress();
						
						// Success means a non-null response whose code is "0000" or "00"; any
						// other case shows a failure toast and leaves the labels as they are.
						if (responce == null 
								|| (!"0000".equals(responce.getRespCode()) && !"00".equals(responce.getRespCode()))) {
							ToastUtil.showLong(TrafficActivity.this,
									getString(R.string.request_fail));
							
							return;
						}
						
						
						if(responce.getFlowInfList() != null)
						{
							List<FlowInfList> lst = responce.getFlowInfList();       
							float fTotal = 0;
							float fShare = 0;
							// An empty list leaves the labels holding whatever requestFlowInfo
							// wrote.
							if( lst.size() != 0 )
							{
								for ( int i = 0; i < lst.size(); i++ )
								{
									// 只累计 3001、3002、3003 类型的流量
									if( lst.get(i).getFlowInf().getFlowType().equals("3001") ||
											lst.get(i).getFlowInf().getFlowType().equals("3002") ||
											lst.get(i).getFlowInf().getFlowType().equals("3003")	)
									{
										// Values are strings parsed as floats, and a non-numeric
										// value throws here. For example, type 3001 with 100 and
										// type 3002 with 50.5 give a total of 150.5.
										fTotal += Float.parseFloat(lst.get(i).getFlowInf().getFreeTotle());
										fShare += Float.parseFloat(lst.get(i).getFlowInf().getFreeShare());										
									}
								}								
								m_tvTotalFlow.setText(CommUtil.setFlowFloat(fTotal));
								m_tvShareFlow.setText(CommUtil.setFlowFloat(fShare));	
							}
						}
						
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try{
							
							LogTag.i(TrafficActivity.this, "register fail: ");
							ToastUtil.showLong(TrafficActivity.this,
									getString(R.string.request_fail));
						}
						catch(Exception e ){
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Also closes the dialog on success, since onSucc's early close may not
						// cover every path.
						CommUtil.closeProgress();
					}

				});
	}
	
	/**
	 * Fetches overall usage for BizType 01 and writes the total and the remaining package amount,
	 * with an "MB" suffix, into the two labels.
	 */
	public void requestFlowInfo()
	{
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00004");
		getParams_2().put("BIPCode", "BIPHB004");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this,"mobileno",""));
		getParams_2().put("BizType", "01");
		
		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService",
				getParams_2(),new MyHttpResponseHandler<InternetTrafficInfo>() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog opens when the request starts, not when the call is made.
						CommUtil.showProgressDialog(TrafficActivity.this, getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
						// Chains the second request after this one ends, whether it succeeded or
						// failed.
						requestFlowTotalInfo();
					}
					
					@Override
					public void onSucc(int resCode, Header[] header,
							InternetTrafficInfo responce) {
						if (responce == null 
								|| (!"0000".equals(responce.getRespCode()) && !"00".equals(responce.getRespCode()))) {
							CommUtil.closeProgress();
							ToastUtil.showLong(TrafficActivity.this,
									getString(R.string.request_fail));
							
							return;
						}
						
						// Unlike requestFlowTotalInfo, this path appends "MB" to both formatted
						// values.
						m_tvTotalFlow.setText(CommUtil.setFlowFloat(responce.getFlowInf().getTotalFlow()) + "MB");
						m_tvShareFlow.setText(CommUtil.setFlowFloat(responce.getFlowInf().getPackageLeavingsFlow()) + "MB");
							
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try{	
							ToastUtil.showLong(TrafficActivity.this,
									getString(R.string.request_fail));
						}
						catch(Exception e ){
							e.printStackTrace();
						}
					}


				});
	}
	

	@Override
	public void onClick(View v) {

		// Only the top bar's right-hand button reacts; it opens the usage detail screen.
		switch (v.getId()) {
		case R.id.btn_topBar_funcR: {	
			launch(TrafficDetailActivity.class);
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entry's controller name selects which activity to open.
		String ClassName = mMenuList.get(position).getAndroidController();
		Log.e("traffic", "Class: "+ ClassName);
		// The tapped entry's children are wrapped and passed on as JSON under the same "SubMenu"
		// key this screen reads, so the next screen can build its own grid.
		ResMainMenuInfo SubMenuList = new ResMainMenuInfo(mMenuList.get(position).getChildren());
		// 将下一级菜单传给目标页面
		try {
			Intent intent = new Intent();

			if (SubMenuList != null) {
				Gson gson = new Gson();
				String json = gson.toJson(SubMenuList);

				Bundle bundle = new Bundle();
				bundle.putString("SubMenu", json);
				intent.putExtras(bundle);
			}
			// The target class is the controller name prefixed with this package. If no such class
			// exists, the exception is printed and nothing opens.
			intent.setClass(this, Class.forName("com.ai.wocampus.activity."+ ClassName));
			this.startActivity(intent);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}
