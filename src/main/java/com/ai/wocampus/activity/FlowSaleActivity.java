/*
 * Hosts three tabs for trading flow: a release list, the user's own goods, and a trade query. The
 * trade query can show either sent or received trades. Each time a tab is selected, its data is
 * fetched again over HTTP, and a successful response replaces that tab's list adapter. The type
 * field holds the direction chosen by the two radio buttons, and requestFlowSaleQuery reads it to
 * decide which number parameter to send. The activity stores itself in a static field so that
 * FlowReleaseActivity can ask it to reload the release list after a publish.
 */
package com.ai.wocampus.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.FlowMyGoodsAdapter;
import com.ai.wocampus.adpater.FlowQuerySaleAdapter;
import com.ai.wocampus.adpater.FlowReleaseAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.FlowDetailList;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.entity.ResShareInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class FlowSaleActivity extends BaseActivity {
	
	private TextView flowrelease_text, myflowgoods_text, myflowgoodshit_text, flowquery_text;
	private TextPaint flowrelease_paint, myflowgoods_paint, flowquery_paint;
    private ListView flowrelease_listview, myflowgoods_listView, flowquery_listview;
    
    private RadioButton rbtn1 = null, rbtn2 = null;
    /**
     * Set by the radio listener before each query. requestFlowSaleQuery reads it, and it is passed
     * to FlowQuerySaleAdapter.
     */
    private boolean type = true;	//区分是我送出的流量（true）还是我接收到的流量（false）
    
    public FlowReleaseAdapter release_adapter = null;		//流量发布的适配器
    public FlowMyGoodsAdapter goods_adapter = null;			//我的商品的适配器
    public FlowQuerySaleAdapter querysale_adapter = null;	//交易查询的适配器
    
    /**
     * Assigned in onCreate; FlowReleaseActivity calls requestFlowReleaseData through it after a
     * publish request returns.
     */
    public static FlowSaleActivity flowSaleActivityStatic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowsale);
		
		flowSaleActivityStatic = this;
		
		initBack();
		initView();
		// Loads the first tab's list at start-up.
		requestFlowReleaseData();
	}

	@Override
	public void initView() {
		setTitle(R.string.flowsale);
		
		// All three tab headers inflate item_tab. A bold label marks the selected tab, so only the
		// release label starts bold, and the num_tv badge is hidden on every tab.
		View FlowReleaseTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		flowrelease_text = ((TextView) FlowReleaseTab.findViewById(R.id.tab_label));
		flowrelease_paint = flowrelease_text.getPaint();
		flowrelease_paint.setFakeBoldText(true);
		flowrelease_text.setText("流量发布");
		FlowReleaseTab.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		View FlowGoodsTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		myflowgoods_text = ((TextView) FlowGoodsTab.findViewById(R.id.tab_label));
		myflowgoods_paint = myflowgoods_text.getPaint();
		myflowgoods_paint.setFakeBoldText(false);
		myflowgoods_text.setText("我的商品");
		myflowgoodshit_text = (TextView) FlowGoodsTab.findViewById(R.id.num_tv);
		myflowgoodshit_text.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		View FlowQueryTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		flowquery_text = (TextView) FlowQueryTab.findViewById(R.id.tab_label);
		flowquery_paint = flowquery_text.getPaint();
		flowquery_paint.setFakeBoldText(false);
		flowquery_text.setText("交易查询");
		FlowQueryTab.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();// 初始化TabHost容器  
		tabHost.addTab(tabHost.newTabSpec("releasetab").setIndicator(FlowReleaseTab).setContent(R.id.flow_release));
		tabHost.addTab(tabHost.newTabSpec("mygoodstab").setIndicator(FlowGoodsTab).setContent(R.id.flow_goods));
		tabHost.addTab(tabHost.newTabSpec("querytab").setIndicator(FlowQueryTab).setContent(R.id.flow_query));
		tabHost.setOnTabChangedListener(myTabChangeListener);
		
		flowrelease_listview = (ListView) findViewById(R.id.flow_release_list);
		myflowgoods_listView = (ListView) findViewById(R.id.flow_goods_list);
		flowquery_listview = (ListView) findViewById(R.id.flow_query_list);
		
		//交易查询
		rbtn1 = (RadioButton) findViewById(R.id.radio0);
		rbtn1.setOnCheckedChangeListener(myCheckedChangeListener);
		// The listener is attached first, so if radio0 was not already checked in the layout, this
		// call runs myCheckedChangeListener, which sets type to true and sends a trade query.
		rbtn1.setChecked(true);
		rbtn2 = (RadioButton) findViewById(R.id.radio1);
		rbtn2.setOnCheckedChangeListener(myCheckedChangeListener);
		
	}
	
	/**
	 * On every tab switch, the selected tab's label becomes bold, the others become plain, and
	 * that tab's data is requested again, so lists are always reloaded rather than cached.
	 */
	TabHost.OnTabChangeListener myTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if (tabId.equals("releasetab")) { //流量发布
				flowrelease_paint.setFakeBoldText(true);
				myflowgoods_paint.setFakeBoldText(false);
				flowquery_paint.setFakeBoldText(false);
				requestFlowReleaseData();
			} else if (tabId.equals("mygoodstab")) {// 我的商品
				flowrelease_paint.setFakeBoldText(false);
				myflowgoods_paint.setFakeBoldText(true);
				flowquery_paint.setFakeBoldText(false);
				requestmyGoodsData();
			} else if (tabId.equals("querytab")) {// 交易查询
				flowrelease_paint.setFakeBoldText(false);
				myflowgoods_paint.setFakeBoldText(false);
				flowquery_paint.setFakeBoldText(true);
				// Resets the query tab to the sent direction. If radio0 was unchecked, this also
				// runs the checked listener, which sets type to true and sends its own query
				// before the call below.
				rbtn1.setChecked(true);
				requestFlowSaleQuery();
			}
		}
	};
	
	 ///交易查询
	CompoundButton.OnCheckedChangeListener myCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ColorStateList color_press = getResources().getColorStateList(R.color.color_white);
				ColorStateList color_normal = getResources().getColorStateList(R.color.tab_text);
				switch (buttonView.getId()) {
				case R.id.radio0: //送出流量
					if (isChecked) {
						buttonView.setBackgroundResource(R.drawable.tab_left_bg_press);
						buttonView.setTextColor(color_press);
						initMyShareData();
						requestFlowSaleQuery();
					} else {
						buttonView.setBackgroundResource(R.drawable.tab_left_bg_normal);
						buttonView.setTextColor(color_normal);
					}
					break;
				
				case R.id.radio1: //收到流量
					if(isChecked){
						buttonView.setBackgroundResource(R.drawable.tab_right_bg_press);
						buttonView.setTextColor(color_press);
						initMyReceiveData();
						requestFlowSaleQuery();
					}else{
						buttonView.setBackgroundResource(R.drawable.tab_right_bg_normal);
						buttonView.setTextColor(color_normal);
					}
					break;
				}
			}
		};
	
	
	
	//设置我送出的数据
	private void initMyShareData(){
		type = true;
	}
	
	//设置我接送到的数据
	private void initMyReceiveData(){
		type = false;
	}
	
	
	/**
	 * 流量发布列表的请求服务
	 */
	public void requestFlowReleaseData() {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode","THB00010");
		getParams_2().put("BIPCode","BIPHB010");
		getParams_2().put("provinceCode","HBCU");
		getParams_2().put("cityCode","0027");
		getParams_2().put("UserNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<FlowDetailList>() {
			@Override
			public void onSucc(int resCode, Header[] header,
					FlowDetailList responce) {
				CommUtil.closeProgress();
				if (responce != null && ("0000".equals(responce.getRespCode()) || "00".equals(responce.getRespCode()))) {
					initFlowReleaseData(responce);
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				try {
					CommUtil.closeProgress();
					LogTag.i(FlowSaleActivity.this, "请检测网络是否畅通");
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void initFlowReleaseData(FlowDetailList response){		
		// A new adapter is built from the response's list on every successful reply.
		release_adapter = new FlowReleaseAdapter(this, response.getFlowInfList());
		flowrelease_listview.setAdapter(release_adapter);
	}
	
	/**
	 * 我的商品列表的请求服务
	 */
	private void requestmyGoodsData() {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("operSerialNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("operType", "2");
		getParams_2().put("state", "");	//交易状态
		getHttpXX().post(this, getServerUrl() + "share/query", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header,
					ResShareInfo responce) {
				CommUtil.closeProgress();
				if (responce != null && ("0000".equals(responce.getRspCode()) || "00".equals(responce.getRspCode()))) {
					initmyGoodsData(responce);
				}
			}
			
			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				try {
					CommUtil.closeProgress();
					LogTag.i(FlowSaleActivity.this, "请检测网络是否畅通");
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void initmyGoodsData(ResShareInfo response){
		goods_adapter = new FlowMyGoodsAdapter(this, response.getFlowTradeLogList());
		myflowgoods_listView.setAdapter(goods_adapter);
	}
	
	/**
	 * 我的商品点击撤销，注销此商品
	 * @param bssLogId
	 */
	public void requestCancelMyGoods(String bssLogId) {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("bssLogId",bssLogId);
		getParams_2().put("userNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("operType", "0");
		getHttpXX().post(this, getServerUrl() + "share/update", getParams_2(), new MyHttpResponseHandler<ResBaseInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header,ResBaseInfo responce) {
				CommUtil.closeProgress();
				if (responce != null && "0000".equals(responce.getRspCode())) {
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.cancel_success));
					requestmyGoodsData();
				} else {
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.cancel_fail));
					requestmyGoodsData();
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				try {
					CommUtil.closeProgress();
					LogTag.i(FlowSaleActivity.this, "我的商品: ");
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestmyGoodsData();
			}
		});
	}
		
	
	/**
	 * Sends only one number parameter: operSerialNumber when type is true (sent trades), or
	 * acceptSerialNumber when type is false (received trades).
	 */
	private void requestFlowSaleQuery() {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		if(type){	//送出流量
			getParams_2().put("operSerialNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		}else{	//收到流量
			getParams_2().put("acceptSerialNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		}
		getHttpXX().post(this, getServerUrl() + "share/queryFlowTradeList", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header,
					ResShareInfo responce) {
				CommUtil.closeProgress();
				if (responce != null && ("0000".equals(responce.getRspCode()) || "00".equals(responce.getRspCode()))) {
					initFlowSaleQueryData(responce);
				}
			}
			
			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				try {
					CommUtil.closeProgress();
					LogTag.i(FlowSaleActivity.this, "请检测网络是否畅通");
					ToastUtil.showLong(FlowSaleActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private void initFlowSaleQueryData(ResShareInfo response){
		// type is read when the response arrives, and the adapter is built with that value.
		querysale_adapter = new FlowQuerySaleAdapter(this, response.getFlowTradeLogList(), type);
		flowquery_listview.setAdapter(querysale_adapter);
	}
	
	/**
	 * 启动activity时不自动弹出软键盘
	 */
	@Override
	protected void onResume() {
		// The keyboard is closed before the superclass resume runs.
		CloseKeyboard();
		super.onResume();
	}
	
	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			}
		}
	};
	
	
	
	
}
