/*
 * Shows the user's traffic-share trades on three tabs: the quota they can share, incoming trades
 * waiting for an answer, and a history of trades sent or received. Each tab change or toggle
 * change posts a request through the shared parameter map from getParams_2, and the response
 * handlers rebuild the matching ListView adapter. On first load, requestTrafficDetail(true) chains
 * requestShare(true, true) from its onFinish, so the pending-trade count badge fills without
 * opening that tab. DealActivity_ReceiveShare answers one pending trade by its position in
 * m_lstReceiveShare, then reloads the pending list.
 */
package com.ai.wocampus.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.QueryListAdapter;
import com.ai.wocampus.adpater.ReceiveListAdapter;
import com.ai.wocampus.adpater.StartListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.FlowDetailList;
import com.ai.wocampus.entity.FlowInfList;
import com.ai.wocampus.entity.FlowShareInfo;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.entity.ResShareInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DealActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	
	private ListView StartList;
	private ListView ReceiveList;
	private ListView QueryList;
	private StartListAdapter m_adapStartList = null;
	private TextView start_text;
	private TextPaint start_paint;
	private TextView receive_text;
	private TextPaint receive_paint;
	private TextView query_text;
	private TextPaint query_paint;
	private RadioButton rbtn1 = null;
	private RadioButton rbtn2 = null;
	/**
	 * Backing list for m_adapStartList; every response handler clears and refills this same
	 * instance in place before passing it to SetDetailList.
	 */
	private List<FlowShareInfo> startsharelist = null;
	/**
	 * Last pending-trade list handed to ReceiveListAdapter; DealActivity_ReceiveShare looks up the
	 * bssLogId by list position here, so it must match the rows currently shown.
	 */
	private List<QueryShareInfo> m_lstReceiveShare = new ArrayList<QueryShareInfo>();
	/**
	 * Direction of the history list: true means trades sent by this user, false means trades
	 * received. HandleResult passes its value at response time to QueryListAdapter.
	 */
	private boolean m_bMyShare = true;
	private TextView hint_text;
	private LinearLayout PER_ll;
	private LinearLayout BG_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal);
		
		initBack();
		// initView must run before initStartShareData, which sets the adapter on StartList, a view
		// that initView looks up.
		initView();
		initStartShareData();
	}
	
	private void initStartShareData() {
		startsharelist = new ArrayList<FlowShareInfo>();
		// The adapter is built around the same list object that requestTrafficDetail later clears
		// and refills.
		m_adapStartList = new StartListAdapter(this, startsharelist, "1");
		StartList.setAdapter(m_adapStartList);

		requestTrafficDetail(true);
	}
	
    @Override
	public void initView() {
		super.initView();
		setTitle(R.string.flow_deal);
		
		// for tab status
		View StartTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		// Each tab indicator inflates the same item_tab layout; only the start tab label starts
		// bold because that tab is selected first, and onTabChanged moves the bold state
		// afterwards.
		start_text = (TextView) StartTab.findViewById(R.id.tab_label);
		start_paint = start_text.getPaint();
		start_paint.setFakeBoldText(true);
		start_text.setText("开始交易");
		StartTab.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		View ReceiveTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		receive_text = (TextView) ReceiveTab.findViewById(R.id.tab_label);
		receive_paint = receive_text.getPaint();
		receive_paint.setFakeBoldText(false);
		receive_text.setText("待接受交易");
		// hint_text is this badge view. It stays hidden until HandleResult gets a non-empty
		// receive list.
		hint_text = (TextView)ReceiveTab.findViewById(R.id.num_tv);
		ReceiveTab.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		View QueryTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		query_text = (TextView) QueryTab.findViewById(R.id.tab_label);
		query_paint = query_text.getPaint();
		query_paint.setFakeBoldText(false);
		query_text.setText("交易查询");
		QueryTab.findViewById(R.id.num_tv).setVisibility(View.GONE);
		
		// tab view
    	final TabHost tabHost = (TabHost)findViewById(R.id.tabhost);
		// setup() has to run before addTab when the TabHost is found by id rather than hosted in a
		// TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("starttab").setIndicator(StartTab).setContent(R.id.tab_start));
		tabHost.addTab(tabHost.newTabSpec("receivetab").setIndicator(ReceiveTab).setContent(R.id.tab_receive));
		tabHost.addTab(tabHost.newTabSpec("querytab").setIndicator(QueryTab).setContent(R.id.tab_query));      
		// The listener is attached after the tabs are added, so selecting the first tab during
		// setup does not call onTabChanged; onCreate loads that tab itself.
		tabHost.setOnTabChangedListener(this);
		
		// get and set view
        StartList = (ListView) findViewById(R.id.start_share_list);   	
        ReceiveList = (ListView) findViewById(R.id.receive_share_list);   	
        QueryList = (ListView) findViewById(R.id.query_share_list); 
        rbtn1 = (RadioButton) findViewById(R.id.radio0);
        // The listener is set before setChecked(true) so that checking the "sent by me" button, if
        // that changes its state, runs onCheckedChanged and loads the history list.
        rbtn1.setOnCheckedChangeListener(this);
        rbtn1.setChecked(true);
        rbtn2 = (RadioButton) findViewById(R.id.radio1);
        rbtn2.setOnCheckedChangeListener(this);
	}
    
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// The checked button gets the pressed background and white text, and the other gets the
    	// normal look. Only a button that becomes checked triggers a reload.
    	ColorStateList color_press = getResources().getColorStateList(R.color.color_white);
    	ColorStateList color_normal = getResources().getColorStateList(R.color.tab_text);
    	
   		switch (buttonView.getId()) {
   		case R.id.radio0:		// my traffic share from me
   			if (isChecked)	{
   				buttonView.setBackgroundResource(R.drawable.tab_left_bg_press);
   	   			buttonView.setTextColor(color_press);
   	   			
   	   			initMyShareData();
   	   		} else {
   	   			buttonView.setBackgroundResource(R.drawable.tab_left_bg_normal);
   	   			buttonView.setTextColor(color_normal);
   	   		}
   			break;
   			
   		case R.id.radio1:	// my traffic share from other
   			if (isChecked) {
   				buttonView.setBackgroundResource(R.drawable.tab_right_bg_press);
   	   			buttonView.setTextColor(color_press);

   	   			initMyReceiveData();
   	   		} else {
   	    			buttonView.setBackgroundResource(R.drawable.tab_right_bg_normal);
   	    			buttonView.setTextColor(color_normal);
   	   		}
   			break;
   			
   		default:
   			break;
   		}
    }
    
    /**
     * Sets the direction flag before the request so that HandleResult builds the history adapter
     * for sent trades.
     */
    private void initMyShareData() {
		m_bMyShare = true;
		requestShare(false, m_bMyShare);
	}
	
	private void initMyReceiveData() {
		m_bMyShare = false;
		requestShare(false, m_bMyShare);
	}
	
	/**
	 * bGetReceive is true only on the first load from initStartShareData; it makes onFinish go on
	 * to fetch pending trades and fill the badge.
	 */
	private void requestTrafficDetail(final boolean bGetReceive) {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		
		// Fixed routing values for the forwarding service; only UserNumber depends on the user,
		// read from the stored mobile number, which defaults to empty.
		getParams_2().put("fromSystem", "APP");         
		getParams_2().put("bizcode", "THB00010");    
		getParams_2().put("BIPCode", "BIPHB010");  
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		
		 getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<FlowDetailList>() {
			 @Override
			public void onSucc(int resCode, Header[] header, FlowDetailList responce) {
				CommUtil.closeProgress();
				 
				// This service reports success as either "0000" or "00", unlike the share
				// endpoints, which accept only "0000".
				if (responce != null && ("0000".equals(responce.getRespCode()) || "00".equals(responce.getRespCode()))) {
					if (responce.getFlowInfList() != null) {
						startsharelist.clear();
						
						List<FlowInfList> lst = responce.getFlowInfList();
						for (int i = 0; i < lst.size(); i++) {
							// Used quota is total minus shareable, formatted to two decimals; for
							// example, a total of "100" and a share of "30.5" give "69.50". Both
							// strings must parse as floats.
							float fUsed = Float.parseFloat(lst.get(i).getFlowInf().getFreeTotle()) - Float.parseFloat(lst.get(i).getFlowInf().getFreeShare());
							
							FlowShareInfo info = new FlowShareInfo(lst.get(i).getFlowInf().getFlowType(),
									lst.get(i).getFlowInf().getFreeTotle(), lst.get(i).getFlowInf().getFreeShare(), (new DecimalFormat("0.00")).format(fUsed));
 
							startsharelist.add(info);
						}
						// The adapter receives the same list again, and invalidateViews redraws
						// the rows that are visible.
						m_adapStartList.SetDetailList(startsharelist);
						StartList.invalidateViews();
						
						// An empty but non-null list counts as success with no records, so it
						// shows the no-record toast instead of the failure toast.
						if (lst.size() == 0) {
							ToastUtil.showLong(DealActivity.this, getString(R.string.no_record));
						}	
					} else {
						// A null flow list clears the table without any toast.
						startsharelist.clear();
						m_adapStartList.SetDetailList(startsharelist);
						StartList.invalidateViews();
					}
				} else {
					startsharelist.clear();
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
					
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));	
				}
			}
			
			@Override
			public void onFail(int resCode, Header[] header,
					byte[] responce, Throwable throwable) {
				// The catch keeps an exception thrown while updating the UI or showing the toast
				// from escaping the failure callback.
				try {
					CommUtil.closeProgress();
					LogTag.i(DealActivity.this, "register fail: ");
					
					startsharelist.clear();
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));	
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
				// Chaining here instead of in onSucc means the pending list is also requested
				// after a failed detail request.
				if (bGetReceive)
					requestShare(true, true);
			}
		});
	}

	/**
	 * receive selects the pending-trade query; otherwise type picks which side of the trade the
	 * user's number fills in the trade list query. The response goes to HandleResult with the same
	 * receive flag.
	 */
	private void requestShare(final boolean receive, final boolean type) {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		
	    String strSend = "";
		if (receive) {
			// Pending trades are those where the user is the acceptor, sent with operType "1" and
			// state "3"; operSerialNumber is sent empty.
			strSend = getServerUrl() + "share/query";
			getParams_2().put("acceptSerialNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
			getParams_2().put("operSerialNumber", "");
			getParams_2().put("operType", "1");
			getParams_2().put("state", "3");
		} else {
			strSend = getServerUrl() + "share/queryFlowTradeList";
			if (type) {	// 我发出的交易
				getParams_2().put("operSerialNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
			} else { // 别人给我的交易
				getParams_2().put("acceptSerialNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
			}
		}
		
		getHttpXX().post(this, strSend, getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResShareInfo responce) {
				// Only "0000" counts as success. Any other code leaves the current list and badge
				// as they are and shows a failure toast.
				if (responce != null && "0000".equals(responce.getRspCode())) {
					HandleResult(receive, responce.getRspCode(), responce.getFlowTradeLogList());	
				} else {
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The dialog is closed here so that it closes on success and on failure alike.
				CommUtil.closeProgress();
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(DealActivity.this, "onFail: " + throwable.getMessage());
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * A null list is treated as empty, so each adapter and the badge always get a non-null list.
	 */
	protected void HandleResult(boolean receive, String rspCode, List<QueryShareInfo> flowTradeLogList) {
		if (flowTradeLogList == null) {
			flowTradeLogList = new ArrayList<QueryShareInfo>();
		}
		
		if (receive) {
			// Stored so that a later row action in DealActivity_ReceiveShare resolves the same
			// entries that this adapter shows.
			m_lstReceiveShare = flowTradeLogList;
			ReceiveList.setAdapter(new ReceiveListAdapter(this, flowTradeLogList, "1"));
			if (flowTradeLogList.size() == 0) {
				hint_text.setVisibility(TextView.GONE);
			} else {
				hint_text.setVisibility(TextView.VISIBLE);
				hint_text.setText(flowTradeLogList.size() + "");
			}
		} else {
			// Reads the field m_bMyShare, not the type that was sent, to tell the adapter which
			// direction the rows are.
			QueryList.setAdapter(new QueryListAdapter(this, flowTradeLogList, m_bMyShare, "1"));
		}
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Each branch makes only the selected label bold and reloads that tab's data from the
		// server, so switching tabs always refetches.
		if (tabId.equals("starttab")) {
			start_paint.setFakeBoldText(true);
			receive_paint.setFakeBoldText(false);
			query_paint.setFakeBoldText(false);

			// 初始化列表
			requestTrafficDetail(false);
		} else if (tabId.equals("receivetab")) {
			start_paint.setFakeBoldText(false);
			receive_paint.setFakeBoldText(true);
			query_paint.setFakeBoldText(false);

			// 初始化列表
			requestShare(true, true);
		} else if (tabId.equals("querytab")) {
			start_paint.setFakeBoldText(false);
			receive_paint.setFakeBoldText(false);
			query_paint.setFakeBoldText(true);

			// 初始化列表
			rbtn1.setChecked(true);
			// The toggle is reset to "sent by me" and the sent-trade history is requested.
			initMyShareData();
		}
	}
	
	/**
	 * bReceive true accepts the pending trade at position (operType "1"); false rejects it
	 * (operType "0"). position must be a valid index into m_lstReceiveShare.
	 */
	public void DealActivity_ReceiveShare(final boolean bReceive, final int position) {
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		clearParams();
		
		getParams_2().put("bssLogId", m_lstReceiveShare.get(position).getBssLogId());
		getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		if (bReceive)
			getParams_2().put("operType", "1");
		else
			getParams_2().put("operType", "0");
		
		getHttpXX().post(this, getServerUrl() + "share/update", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onStart() {
				super.onStart();
			}
	
			@Override
			public void onSucc(int resCode, Header[] header, ResShareInfo responce) {
	
				if (responce != null && "0000".equals(responce.getRspCode())) {
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_succ));	
				} else {
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));
				}
			}
	
			@Override
			public void onFinish() {
				super.onFinish();
				// The pending list and badge are reloaded whatever the outcome, so an answered
				// trade drops out once the server records it.
				requestShare(true, true);
			}
	
			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(DealActivity.this, "onFail: " + throwable.getMessage());	
					ToastUtil.showLong(DealActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
 
	@Override
	protected void onResume() {
		// The keyboard is closed before the base class resumes.
		CloseKeyboard();
		super.onResume();
	}	
}
