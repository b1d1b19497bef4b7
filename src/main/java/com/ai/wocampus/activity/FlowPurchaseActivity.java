/*
 * Lists flow trade offers from the share/querySupermarket endpoint in a pull-to-refresh list and
 * lets the user buy one. Pulling down clears all search filters and reloads page 0. Pulling up
 * requests the next page, until an empty page marks the end. Each reply goes through
 * InitFlowQueryInfo, which replaces or extends resFlowQueryInfoListPage and binds a new adapter.
 * requestFlowBuy posts a purchase and then reloads from page 0; iPageIndex, isLastPage and the six
 * filter strings are shared between the refresh callback, the HTTP callbacks and requestFlowBuy.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.FlowQueryInfoAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.entity.ResFlowQueryInfo;
import com.ai.wocampus.entity.ResFlowQueryInfoList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import m.framework.utils.Utils;

import org.apache.http.Header;

/**
 * 流量商城
 */
public class FlowPurchaseActivity extends BaseActivity {
	private static final String MAXFLOW = "9999";
	/**
	 * Public static reference to the most recently created instance, set in onCreate.
	 */
	public static FlowPurchaseActivity flowPurchaseActivityStatic;
	private ImageButton imgbtnSearch;
	public PullToRefreshListView mPullToRefreshListView;
	public FlowQueryInfoAdapter adapter = null;
	/**
	 * Page number: 0 is the first page, and each pull-up adds 1. It is sent as "index".
	 */
	public int iPageIndex = 0;
	private final int SHOWCOUNT = 20;
	/**
	 * -1 means more pages may exist. It becomes 1 when a page comes back empty, which blocks
	 * pull-up requests until a pull-down or a purchase resets it.
	 */
	public int isLastPage = -1;// 是否是最后一页
	/**
	 * The six filters use "0" to mean not set: requestSearchData sends a filter only when it
	 * differs from "0", and a pull-down resets them all.
	 */
	public String strtimePeroid_search = "0";
	public String strflowType_search ="0" ;
	public String strflowNumberMin_search="0";
	public String strflowNumberMax_search="0";
	public String strflowTradeMoneyMin_search="0";
	public String strflowTradeMoneyMax_search="0";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowpurchase);
		flowPurchaseActivityStatic = this;

		initBack();
		initView();
		// The first load asks for page 0 with the current filter values, which on a fresh start
		// are all "0".
		requestSearchData(iPageIndex);
	}

	@Override
	public void initView() {
		setTitle(R.string.flow_purchase);
		
		//增加购买记录栏
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				Utils.dipToPx(this, 96), Utils.dipToPx(this, 48));
		// The button is sized 96 by 48 dp, converted to pixels for the screen density, and pinned
		// to the right and vertically centred in the top bar.
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setText(R.string.flow_purchase_check);
		getFuncR().setOnClickListener(myClickListener);
		
		imgbtnSearch = (ImageButton)findViewById(R.id.imgbtnSearch);
		imgbtnSearch.setOnClickListener(myClickListener);
		InitSearchData();

	}
	/**
	 * 初始化搜索数据和刷新
	 * 
	 */
	private void InitSearchData() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.flow_pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String lable = DateUtils.formatDateTime(FlowPurchaseActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// On a pull-down, filters and paging are reset before page 0 is requested
						// again.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							Toast.makeText(FlowPurchaseActivity.this, "下来刷新", Toast.LENGTH_SHORT)
									.show();
							strtimePeroid_search = "0";
							strflowType_search = "0";
							strflowNumberMin_search = "0";
							strflowNumberMax_search = "0";
							strflowTradeMoneyMin_search = "0";
							strflowTradeMoneyMax_search = "0";
							
							iPageIndex = 0;//清空流量交易ID,首页数据从新请求
							isLastPage = -1;
							requestSearchData(iPageIndex);//请求新的数据
						} else {
							// On a pull-up after the last page, no request is sent and only the
							// label and a toast change. Otherwise the index advances, for example
							// from 2 to 3, and page 3 is requested.
							if (isLastPage == 1) {
								lable = "没有更多数据";
								Toast.makeText(FlowPurchaseActivity.this, "没有更多数据", Toast.LENGTH_SHORT)
								.show();
							}else {
								Toast.makeText(FlowPurchaseActivity.this, "上拉加载", Toast.LENGTH_SHORT)
								.show();
								iPageIndex++;
								requestSearchData(iPageIndex);//请求新的数据
							}
						}
						// The label shows the current date and time, or the end-of-data text when
						// a pull-up hit the last page.
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								lable);
						// This task runs after every refresh in either direction, whether or not a
						// request was sent.
						new FlowPurchase_ListViewRefreshDataTask(FlowPurchaseActivity.this)
								.execute();
					}
				});
		// listview更新数据改为两种响应都有
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 获取列表并设置列表响应
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Toast.makeText(FlowPurchaseActivity.this, "点击listview", Toast.LENGTH_SHORT)
								.show();

					}
				});
	}
	
	View.OnClickListener myClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			System.out.println(v.getId());
			// Routes both the search button and the top-bar right button; other ids fall through
			// and are ignored.
			switch (v.getId()) {
			case R.id.imgbtnSearch:
				Intent intent_search = new Intent();
				intent_search.setClass(FlowPurchaseActivity.this, FlowPurchase_SearchActivity.class);
				FlowPurchaseActivity.this.startActivity(intent_search);
				
				break;
				
			case R.id.btn_topBar_funcR:
				Intent intent = new Intent();
				intent.setClass(FlowPurchaseActivity.this, FlowPurchaseSaleQueryActivity.class);
				FlowPurchaseActivity.this.startActivity(intent);
				
				
				
				break;
			}
		}
	};
	
	private void initParams(int iFlag,int pageIndex){
		clearParams();
		getParams_2().put("userNumber", "13800000000");
		getParams_2().put("index", String.valueOf(pageIndex));
		
		
	}
	
	/**
	 * 流量商城查询请求
	 */
	public void requestSearchData(int pageIndex) {
		//请求流量商城列表
		clearParams();
		getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("index", String.valueOf(pageIndex));
		// The index is always sent, while timePeroid and flowType are added only when set.
		if(!strtimePeroid_search.equals("0")){
			getParams_2().put("timePeroid", strtimePeroid_search);
		}
		if(!strflowType_search.equals("0")){
			getParams_2().put("flowType", strflowType_search);
		}
		
		// A range is sent as a pair when either bound is non-zero. For example, min "0" and max
		// "500" sends both bounds, and the pair is left out only when both are "0".
		if(!strflowNumberMin_search.equals("0")||!strflowNumberMax_search.equals("0")){
			getParams_2().put("flowNumberMin", strflowNumberMin_search);
			getParams_2().put("flowNumberMax", strflowNumberMax_search);
		}
		if(!strflowTradeMoneyMin_search.equals("0")||!strflowTradeMoneyMax_search.equals("0")){
			getParams_2().put("flowTradeMoneyMin", strflowTradeMoneyMin_search);
			getParams_2().put("flowTradeMoneyMax", strflowTradeMoneyMax_search);
		}
		
		
		
		
		getHttpXX().post(this,
				getServerUrl() + "share/querySupermarket", getParams_2(),
				new MyHttpResponseHandler<ResFlowQueryInfoList>() {
					
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(FlowPurchaseActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							ResFlowQueryInfoList responce) {

						
						System.out.println(responce);
						if (responce != null && "0000".equals(responce.getRspCode())) {
							// An empty list marks the end, but it still passes through
							// InitFlowQueryInfo, so on page 0 the list is replaced with no rows.
							if (responce.getFlowTradeLogList().size() == 0) {
								System.out.println("已经到最后一页了");
								isLastPage = 1;
							}
							InitFlowQueryInfo(responce);
							

						} else {

							// A null reply or any other code shows a failure toast and leaves the
							// list as it was.
							CommUtil.closeProgress();
							ToastUtil.showLong(FlowPurchaseActivity.this,
									getString(R.string.request_fail));

						}

					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							CommUtil.closeProgress();
							LogTag.i(FlowPurchaseActivity.this, "请检测网络是否畅通");
							// The index is rolled back so the next pull-up retries the same page.
							// If page 3 fails, iPageIndex becomes 2 and the next pull-up asks for
							// 3 again; a failed page 0 stays at 0 through Math.max.
							iPageIndex = Math.max(0, pageIndex - 1);	// 失败的页下次重新请求
							
							ToastUtil.showLong(FlowPurchaseActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	/* 绑定adpter,关联数据列表 */
	ResFlowQueryInfoList resFlowQueryInfoListPage = new ResFlowQueryInfoList();

	private void InitFlowQueryInfo(ResFlowQueryInfoList responce) {
		// The branch is chosen by the current iPageIndex, not by the page the reply answered.
		if (iPageIndex != 0) {
			// For a later page, its rows are appended to the accumulated list, and a fresh adapter
			// over the whole list replaces the old one.
			for (ResFlowQueryInfo resFlowQueryInfo : responce
					.getFlowTradeLogList()) {// 增加一页
				resFlowQueryInfoListPage.getFlowTradeLogList().add(
						resFlowQueryInfo);

			}
			adapter = new FlowQueryInfoAdapter(FlowPurchaseActivity.this,
					resFlowQueryInfoListPage.getFlowTradeLogList());
		} else {// 从顶部刷新,清空数据列表到第一页
			adapter = new FlowQueryInfoAdapter(FlowPurchaseActivity.this,
					responce.getFlowTradeLogList());
			// For page 0, the reply's list becomes the accumulated list, so later pages are
			// appended after these rows.
			resFlowQueryInfoListPage.setFlowTradeLogList(responce
					.getFlowTradeLogList());
		}
		ListView actualListView = mPullToRefreshListView.getRefreshableView();
		// After binding, the selection jumps to iPageIndex * SHOWCOUNT. For example, page 2
		// scrolls to row 40, the first row of that page when pages hold 20 rows.
		actualListView.setAdapter(adapter);
		// 下面代码可以让listview在数据更新之后，停在当前更新的最新位置
		actualListView.setSelection(iPageIndex * SHOWCOUNT);

	}
	
	
	
	/**
	 * 流量商城购买请求
	 */
	public void requestFlowBuy(String bssLogId) {

		clearParams();
		// Unlike the search request, the dialog is shown directly because this handler has no
		// onStart; onSucc and onFail close it.
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("bssLogId", bssLogId);// //流量订阅Id
		getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("operType", "1");/* 网关操作类型 */
		getHttpXX().post(this,
				getServerUrl() + "share/update", getParams_2(),
				new MyHttpResponseHandler<ResBaseInfo>() {
					

	
					public void onSucc(int resCode, Header[] header,
							ResBaseInfo responce) {
						CommUtil.closeProgress();
						// "0000" shows the success message. Any other code ends with the failure
						// message, and "8888" first shows the already-bought message.
						if (responce != null && "0000".equals(responce.getRspCode())) {
							ToastUtil.showLong(FlowPurchaseActivity.this,
									getString(R.string.buy_success));//购买成功

						} else {
							//判断是否已经闪购成功
							if(responce != null && "8888".equals(responce.getRspCode())){
								
								ToastUtil.showLong(FlowPurchaseActivity.this,
										getString(R.string.hasbuy));
								
								
							}
							ToastUtil.showLong(FlowPurchaseActivity.this,
									getString(R.string.buy_fail));

						}
						// The list is reloaded from page 0 after every reply, whatever the outcome: a
						// later page would be appended to the rows already shown a second time.
						iPageIndex = 0;
						// isLastPage is cleared as well, so pull-up paging works again after the
						// reload.
						isLastPage = -1;
						requestSearchData(iPageIndex);

					}
					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							CommUtil.closeProgress();
							// A failed purchase request leaves the list and the paging state
							// untouched.
							LogTag.i(FlowPurchaseActivity.this, "流量商城: ");
							ToastUtil.showLong(FlowPurchaseActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
