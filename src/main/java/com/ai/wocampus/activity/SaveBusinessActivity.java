/*
 * Lists products of type "3" in a ListView. onCreate binds the list and then calls setListenner,
 * which starts requestBusinessList. The handler shows a progress dialog from onStart to onFinish
 * and, on a "0000" reply, hands the product list to initBusinessList.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.BusinessListAdapter;
import com.ai.wocampus.entity.ProductInfo;
import com.ai.wocampus.entity.ResBusinessInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class SaveBusinessActivity extends BaseActivity {
	private ListView BusinessList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_business);
		this.setTitle(R.string.save_business);
		initBack();
		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		BusinessList = (ListView) findViewById(R.id.business_list);
	}

	public void setListenner() {
		// Runs after initView, so BusinessList is bound before any response can arrive.
		requestBusinessList();
	}

	public void requestBusinessList() {
		getParams_2().put("productType", "3");

		this.getHttpXX().post(this, this.getServerUrl()+"product/list",
				getParams_2(), new MyHttpResponseHandler<ResBusinessInfo>() {

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(SaveBusinessActivity.this, getString(R.string.send_request));
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}
					
					@Override
					public void onSucc(int resCode, Header[] header,
							ResBusinessInfo responce) {
						// The log has its own null check so that a null response still reaches the
						// failure toast below.
						if (responce != null)
							LogTag.i(SaveBusinessActivity.this, "onSucc: " + responce.getRspCode()+"--"+responce.getRspDesc());
						if (responce != null && "0000".equals(responce.getRspCode())) {
							initBusinessList(responce.getProductList());
						}else{
							ToastUtil.showLong(SaveBusinessActivity.this, getString(R.string.request_fail));
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
								// A transport failure is only logged; unlike a bad reply code, it
								// shows the user no toast.
								LogTag.i(SaveBusinessActivity.this, "onFail: " + throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

	protected void initBusinessList(List<ProductInfo> list) {
		// A new adapter replaces any earlier one, so each successful response redraws the whole
		// list.
		BusinessList.setAdapter(new BusinessListAdapter(this, list));
	}
}
