/*
 * Lists the products of type "2" fetched from the server's product/list endpoint. onCreate titles
 * the screen, binds the list view, then setListenner starts the request. A "0000" reply hands its
 * product list to FeeListAdapter; any other reply, or a null one, shows a failure toast, and a
 * transport failure is only logged.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.FeeListAdapter;
import com.ai.wocampus.entity.ProductInfo;
import com.ai.wocampus.entity.ResBusinessInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class SaveFeeActivity extends BaseActivity {
	
	private ListView FeeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_fee);
		setTitle(R.string.save_fee);
		initBack();
		// initView must run before setListenner, because the request's success path sets an
		// adapter on FeeList.
		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		FeeList = (ListView)findViewById(R.id.fee_list);
	}

	public void setListenner() {
		requestFeeList();
	}
	
	/**
	 * 请求资费产品列表
	 */
	public void requestFeeList() {
		
		// Selects which product list the server returns; it is added to the parameter object
		// without clearing that object first.
		getParams_2().put("productType", "2");
		
		getHttpXX().post(SaveFeeActivity.this, getServerUrl() + "product/list", getParams_2(), new MyHttpResponseHandler<ResBusinessInfo>(){

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SaveFeeActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int statusCode, Header[] headers,
					ResBusinessInfo responce) {
				if (responce != null) {
					LogTag.i(SaveFeeActivity.this, "onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
				}
				
				if (responce != null && "0000".equals(responce.getRspCode())) 
				{
					initFeeList(responce.getProductList());
				}
				else  
				{
					ToastUtil.showLong(SaveFeeActivity.this, getString(R.string.request_fail));
				}
				
			}

			@Override
			public void onFail(int statusCode, Header[] headers,
					byte[] responce, Throwable throwable) {
				// A failure is logged only, so the list stays empty and no toast appears.
				try {
					LogTag.i(SaveFeeActivity.this, "onFail: " + throwable.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}

	/*<<<<<<<<<<<<<<<<<<- 初始化列表->>>>>>>>>>>>>>> */
	protected void initFeeList(List<ProductInfo> productList) {
		
		// Each successful reply builds a new adapter that replaces any earlier one.
		FeeList.setAdapter(new FeeListAdapter(SaveFeeActivity.this, productList));
		
	}

}
