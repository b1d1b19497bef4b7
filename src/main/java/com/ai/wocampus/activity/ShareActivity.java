/*
 * Drives a three-tab screen for data-plan sharing on a phone number. A start tab lists each
 * data-plan type with its total, shared and used amounts, a receive tab lists offers waiting for
 * this user and keeps a count badge, and a query tab lists past shares, either made or received.
 * Every request reads the user's number from stored settings and posts form parameters through the
 * base activity's HTTP helper. When the detail request completes it queues the pending-offer
 * query, and accepting or declining an offer reloads that pending list.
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

public class ShareActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TabHost.OnTabChangeListener {

	private LinearLayout BG_ll;
	private LinearLayout PER_ll;

	private ListView StartList;
	private ListView ReceiveList;
	private ListView QueryList;

	/**
	 * Adapter for the start tab; it shares the startsharelist instance, so that list is cleared
	 * and refilled in place rather than replaced.
	 */
	private StartListAdapter m_adapStartList = null;
	private RadioButton rbtn1 = null;
	private RadioButton rbtn2 = null;

	private List<FlowShareInfo> startsharelist = null;
	/**
	 * Pending offers from the last receive query; ShareActivity_ReceiveShare reads an offer by
	 * list position from here, so it must match the list shown in ReceiveList.
	 */
	private List<QueryShareInfo> m_lstReceiveShare = new ArrayList<QueryShareInfo>();

	private TextView start_text;
	private TextView receive_text;
	private TextView query_text;

	/**
	 * Count badge on the receive tab; HandleResult shows it only when at least one offer is
	 * pending.
	 */
	private TextView hint_text;

	private TextPaint start_paint;
	private TextPaint receive_paint;
	private TextPaint query_paint;

	private View start_tabunderline;

	/**
	 * True while the query tab shows shares this user made (rbtn1), false for shares received
	 * (rbtn2); passed to QueryListAdapter so rows match the request that fetched them.
	 */
	private boolean m_bMyShare = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share);

		initBack();
		initView();

		// Runs after initView, because the adapter is attached to StartList, which initView looks
		// up.
		initStartShareData();
	}

	private void initStartShareData() {
		startsharelist = new ArrayList<FlowShareInfo>();
		m_adapStartList = new StartListAdapter(ShareActivity.this, startsharelist, "0");
		StartList.setAdapter(m_adapStartList);
		// The list starts empty and is filled when the detail response arrives.
		requestTrafficDetail();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("沃的分享");

		View StartTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		start_text = (TextView) StartTab.findViewById(R.id.tab_label);
		start_paint = start_text.getPaint();
		// Fake bold on the tab label's paint marks the selected tab; onTabChanged moves it between
		// the three paints.
		start_paint.setFakeBoldText(true);
		start_text.setText("开始分享");
		StartTab.findViewById(R.id.num_tv).setVisibility(View.GONE);

		View ReceiveTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		receive_text = (TextView) ReceiveTab.findViewById(R.id.tab_label);
		receive_paint = receive_text.getPaint();
		receive_paint.setFakeBoldText(false);
		receive_text.setText("待接受分享");
		hint_text = (TextView) ReceiveTab.findViewById(R.id.num_tv);
		// The badge starts hidden until a receive query finds pending offers.
		hint_text.findViewById(R.id.num_tv).setVisibility(View.GONE);

		View QueryTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
		query_text = (TextView) QueryTab.findViewById(R.id.tab_label);
		query_paint = query_text.getPaint();
		query_paint.setFakeBoldText(false);
		query_text.setText("分享查询");
		QueryTab.findViewById(R.id.num_tv).setVisibility(View.GONE);

		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();

		tabHost.addTab(tabHost.newTabSpec("starttab").setIndicator(StartTab).setContent(R.id.tab_start));
		tabHost.addTab(tabHost.newTabSpec("receivetab").setIndicator(ReceiveTab).setContent(R.id.tab_receive));
		tabHost.addTab(tabHost.newTabSpec("querytab").setIndicator(QueryTab).setContent(R.id.tab_query));
		tabHost.setOnTabChangedListener(this);

		StartList = (ListView) findViewById(R.id.start_share_list);
		ReceiveList = (ListView) findViewById(R.id.receive_share_list);
		QueryList = (ListView) findViewById(R.id.query_share_list);

		rbtn1 = (RadioButton) this.findViewById(R.id.radio0);
		rbtn1.setOnCheckedChangeListener(this);
		// The listener is set first, so if radio0 was not already checked this fires
		// onCheckedChanged and starts the "my shares" query during creation.
		rbtn1.setChecked(true);

		rbtn2 = (RadioButton) this.findViewById(R.id.radio1);
		rbtn2.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked buttons get the pressed background and white text; unchecked ones get the normal
		// look, and only a newly checked button starts a query.
		ColorStateList color_press = getResources().getColorStateList(R.color.color_white);
		ColorStateList color_normal = getResources().getColorStateList(R.color.tab_text);
		switch (buttonView.getId()) {
		case R.id.radio0:
			if (isChecked == true) {
				buttonView.setBackgroundResource(R.drawable.tab_left_bg_press);
				buttonView.setTextColor(color_press);

				initMyShareData();
			} else {
				buttonView.setBackgroundResource(R.drawable.tab_left_bg_normal);
				buttonView.setTextColor(color_normal);
			}
			break;
		case R.id.radio1:
			if (isChecked == true) {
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

	private void initMyShareData() {
		// The flag is set before the request so HandleResult hands the matching mode to
		// QueryListAdapter.
		m_bMyShare = true;
		requestShare(false, m_bMyShare);
	}

	private void initMyReceiveData() {
		m_bMyShare = false;
		requestShare(false, m_bMyShare);
	}

	/**
	 * Fetches the user's data-plan details for the start tab; the progress dialog stays up until
	 * onFinish.
	 */
	private void requestTrafficDetail() {
		clearParams();
		CommUtil.showProgressDialog(ShareActivity.this, getString(R.string.send_request));
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00010");
		getParams_2().put("BIPCode", "BIPHB010");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(ShareActivity.this, "mobileno", ""));

		getHttpXX().post(ShareActivity.this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<FlowDetailList>() {

			@Override
			public void onSucc(int resCode, Header[] header, FlowDetailList responce) {
				CommUtil.closeProgress();
				// A null response or any code other than "0000" or "00" empties the start list and
				// shows a failure toast.
				if (responce == null || (!"0000".equals(responce.getRespCode()) && !"00".equals(responce.getRespCode()))) {
					startsharelist.clear();
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
					return;
				}
				if (responce.getFlowInfList() != null) {
					startsharelist.clear();
					float fUsed = 0;
					List<FlowInfList> lst = responce.getFlowInfList();
					for (int i = 0; i < lst.size(); i++) {
						// Used amount is total minus shared, formatted to two decimals: total
						// "100" and share "30" give 70, shown as "70.00". The amounts are parsed
						// as floats, so both must be numeric strings.
						fUsed = Float.parseFloat(lst.get(i).getFlowInf().getFreeTotle()) - Float.parseFloat(lst.get(i).getFlowInf().getFreeShare());
						FlowShareInfo info = new FlowShareInfo(lst.get(i).getFlowInf().getFlowType(), lst.get(i).getFlowInf().getFreeTotle(), lst.get(i).getFlowInf().getFreeShare(),
								new DecimalFormat("0.00").format(fUsed));
						startsharelist.add(info);
					}
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
					// An empty but present list still refreshes the view, then tells the user
					// there are no records.
					if (lst.size() == 0) {
						ToastUtil.showLong(ShareActivity.this, getString(R.string.no_record));
					}
				} else {
					startsharelist.clear();
					// With no list in the response, one placeholder row is shown: the loop runs
					// once, adding the no-data label with all amounts at "0".
					for (int i = 0; i < 1; i++) {
						FlowShareInfo info = new FlowShareInfo(getResources().getString(R.string.flow_detail_no_data), "0", "0", "0");
						startsharelist.add(info);
					}
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					CommUtil.closeProgress();
					LogTag.i(ShareActivity.this, "register fail: ");
					startsharelist.clear();
					m_adapStartList.SetDetailList(startsharelist);
					StartList.invalidateViews();
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// After the detail call ends, in any outcome, the pending-offer count is loaded so
				// the receive badge is filled without opening that tab.
				requestShare(true, true);
				CommUtil.closeProgress();
			}
		});
	}

	/**
	 * receive selects the pending-offer query for the receive tab; otherwise type picks the
	 * query-tab direction, true for shares this number made and false for shares it received. The
	 * receive flag is final because the callback passes it to HandleResult.
	 */
	private void requestShare(final boolean receive, boolean type) {
		clearParams();
		CommUtil.showProgressDialog(ShareActivity.this, getString(R.string.send_request));
		if (receive) {
			// Pending offers: this number is the receiver, the sender is left blank and state is
			// fixed to "3".
			getParams_2().put("acceptSerialNumber", ConfigurationData.getInstance().readSpDataString(ShareActivity.this, "mobileno", ""));
			getParams_2().put("operSerialNumber", "");
			getParams_2().put("operType", "0");
			getParams_2().put("state", "3");
		} else {
			if (type == true) {
				// 分享查询
				getParams_2().put("operSerialNumber", ConfigurationData.getInstance().readSpDataString(ShareActivity.this, "mobileno", ""));
				getParams_2().put("acceptSerialNumber", "");
			} else {
				getParams_2().put("operSerialNumber", "");
				getParams_2().put("acceptSerialNumber", ConfigurationData.getInstance().readSpDataString(ShareActivity.this, "mobileno", ""));
			}
			getParams_2().put("operType", "0");
			getParams_2().put("state", "");
		}
		getHttpXX().post(ShareActivity.this, getServerUrl() + "share/query", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResShareInfo responce) {
				// Only "0000" counts as success here, unlike the detail request, which also
				// accepts "00".
				if (responce != null && "0000".equals(responce.getRspCode())) {
					HandleResult(receive, responce.getRspCode(), responce.getFlowTradeLogList());
				} else {
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(ShareActivity.this, "onFail: " + throwable.getMessage());
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A null list is treated as empty, so the adapters and badge always get a list. Receive
	 * results replace m_lstReceiveShare and the receive adapter; other results go to the query
	 * tab.
	 */
	protected void HandleResult(boolean receive, String rspCode, List<QueryShareInfo> flowTradeLogList) {
		if (flowTradeLogList == null) {
			flowTradeLogList = new ArrayList<QueryShareInfo>();
		}
		if (receive) {
			m_lstReceiveShare = flowTradeLogList;
			ReceiveList.setAdapter(new ReceiveListAdapter(ShareActivity.this, flowTradeLogList, "0"));
			if (flowTradeLogList.size() == 0) {
				hint_text.setVisibility(View.GONE);
			} else {
				hint_text.setVisibility(View.VISIBLE);
				// The badge shows the plain count, so three pending offers display "3".
				hint_text.setText(flowTradeLogList.size() + "");
			}
		} else {
			QueryList.setAdapter(new QueryListAdapter(ShareActivity.this, flowTradeLogList, m_bMyShare, "0"));
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("starttab")) {
			start_paint.setFakeBoldText(true);
			receive_paint.setFakeBoldText(false);
			query_paint.setFakeBoldText(false);

		} else if (tabId.equals("receivetab")) {
			start_paint.setFakeBoldText(false);
			receive_paint.setFakeBoldText(true);
			query_paint.setFakeBoldText(false);

			// Opening the receive tab queries the pending offers again so the list and badge are
			// current.
			requestShare(true, true);
		} else if (tabId.equals("querytab")) {
			start_paint.setFakeBoldText(false);
			receive_paint.setFakeBoldText(false);
			query_paint.setFakeBoldText(true);
			// If rbtn1 was not yet checked, this also fires onCheckedChanged, which issues the
			// same query as the next line.
			rbtn1.setChecked(true);

			// Opening the query tab always resets it to "my shares" and reloads.
			initMyShareData();
		}
	}

	/**
	 * Accepts (bReceive true, operType "1") or declines (operType "0") the pending offer at
	 * position, which indexes m_lstReceiveShare and so must come from the list shown in
	 * ReceiveList.
	 */
	public void ShareActivity_ReceiveShare(boolean bReceive, int position) {
		CommUtil.showProgressDialog(ShareActivity.this, getString(R.string.send_request));
		clearParams();
		getParams_2().put("bssLogId", m_lstReceiveShare.get(position).getBssLogId());
		getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(ShareActivity.this, "mobileno", ""));
		if (bReceive) {
			getParams_2().put("operType", "1");
		} else {
			getParams_2().put("operType", "0");
		}
		getHttpXX().post(ShareActivity.this, getServerUrl() + "share/update", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResShareInfo responce) {
				if (responce != null && "0000".equals(responce.getRspCode())) {
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_succ));
				} else {
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The pending list is reloaded once the update ends, whether it succeeded or
				// failed, so the list and badge reflect the server state.
				requestShare(true, true);
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(ShareActivity.this, "onFail: " + throwable.getMessage());
					ToastUtil.showLong(ShareActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Any open soft keyboard is closed whenever the screen returns to the foreground.
		CloseKeyboard();
		super.onResume();
	}

}
