/*
 * Loads the user's purchase records once, when the screen opens, and shows them in a list.
 * onCreate sets the layout, binds the list and its empty label in initView, then posts the query
 * with the stored mobile number. The response handler shows a progress dialog for the life of the
 * request. On a "0000" reply it binds the records to a FlowQuerySaleAdapter; on any other reply or
 * a failure it shows a toast.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.FlowQuerySaleAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.QueryShareInfo;
import com.ai.wocampus.entity.ResShareInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 购买记录: the flow the user bought in the flow market (share/queryFlowTradeList with this number
 * as the acceptor and operType "2", market listings), each with its seller, time, type, amount and
 * price.
 */
public class FlowPurchaseSaleQueryActivity extends BaseActivity {

	private ListView mQueryList;
	private TextView mEmptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowpurchase_salequery);
		initBack();
		// initView must run before the request, so that mQueryList and mEmptyTv exist when the
		// success callback binds them.
		initView();
		requestPurchaseList();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.flow_purchase_sale_query);
		mQueryList = (ListView) findViewById(R.id.flow_purchase_query_list);
		mEmptyTv = (TextView) findViewById(R.id.tv_purchase_empty);
	}

	private void requestPurchaseList() {
		// The parameter map is shared through BaseActivity, so it is cleared first to keep keys
		// from an earlier request out of this one; an unset mobile number is sent as an empty
		// string.
		clearParams();
		getParams_2().put("acceptSerialNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("operType", "2");
		getHttpXX().post(this, getServerUrl() + "share/queryFlowTradeList", getParams_2(), new MyHttpResponseHandler<ResShareInfo>() {

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(FlowPurchaseSaleQueryActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResShareInfo responce) {
				if (responce != null && "0000".equals(responce.getRspCode())) {
					List<QueryShareInfo> list = responce.getFlowTradeLogList();
					// A missing list becomes an empty one, so the adapter has no rows and the
					// empty label appears instead.
					if (list == null) {
						list = new ArrayList<QueryShareInfo>();
					}
					// false: the row shows the other side's number, the seller.
					mQueryList.setAdapter(new FlowQuerySaleAdapter(FlowPurchaseSaleQueryActivity.this, list, false));
					mQueryList.setEmptyView(mEmptyTv);
				} else {
					ToastUtil.showLong(FlowPurchaseSaleQueryActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				// Exceptions from logging or the toast, such as one from a null throwable, are
				// caught so the failure callback does not throw.
				try {
					LogTag.i(FlowPurchaseSaleQueryActivity.this, "onFail: " + throwable.getMessage());
					ToastUtil.showLong(FlowPurchaseSaleQueryActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
