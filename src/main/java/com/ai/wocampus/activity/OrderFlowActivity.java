/*
 * Lists data-traffic products for ordering. onCreate records itself in the static instance field,
 * inflates the business-list layout and finds the list. It then calls setListenner, which posts a
 * product-list request with productType "1". A reply with code "0000" fills the list through
 * OrderFlowListAdapter; a null reply or any other code shows a failure toast, and transport
 * failures are only logged.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.OrderFlowListAdapter;
import com.ai.wocampus.entity.ProductInfo;
import com.ai.wocampus.entity.ResBusinessInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 订购流量
 */
public class OrderFlowActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the most recently created instance of this activity; it is assigned in onCreate.
	 */
	public static OrderFlowActivity instance = null;

	private ListView BusinessList;// 业务信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_business);
		instance = this;
		setTitle(R.string.order_flow);
		initBack();

		// initView must come first, because the request started by setListenner fills BusinessList
		// when it succeeds.
		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		BusinessList = (ListView) findViewById(R.id.business_list);
	}

	@Override
	public void onClick(View v) {

	}

	public void setListenner() {
		requestBusinessList();
	}

	/**
	 * 请求业务列表
	 */
	public void requestBusinessList() {
		getParams_2().put("productType", "1");

		getHttpXX().post(OrderFlowActivity.this, getServerUrl() + "product/list", getParams_2(), new MyHttpResponseHandler<ResBusinessInfo>() {

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(OrderFlowActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResBusinessInfo responce) {
				if (responce != null) {
					LogTag.i(OrderFlowActivity.this, "onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
				}
				// "0000" marks success; comparing with the constant first means a null code takes
				// the failure branch instead of throwing.
				if (responce != null && "0000".equals(responce.getRspCode())) {
					initBusinessList(responce.getProductList());
				} else {
					ToastUtil.showLong(OrderFlowActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(OrderFlowActivity.this, "onFail: " + throwable.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void initBusinessList(List<ProductInfo> list) {
		// Each call installs a new adapter, replacing the whole list rather than adding rows to
		// it.
		BusinessList.setAdapter(new OrderFlowListAdapter(this, list));
	}
}
