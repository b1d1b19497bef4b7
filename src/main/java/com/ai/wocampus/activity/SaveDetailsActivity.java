/*
 * Shows one product's detail text fetched from the server and lets the user submit an order for
 * it. onCreate reads the product name and id from the launching intent, titles the screen with the
 * name and posts a product/detail request whose reply fills the content view. The recharge button
 * then posts the stored productId to outSystem/forwardPadService. A result code of zero shows the
 * server message and opens ReChargeActivity; other codes only show a toast. Both requests build
 * their fields in the parameter object from getParams_2(), and each shows a progress dialog from
 * onStart until onFinish.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBssBaseInfo;
import com.ai.wocampus.entity.ResProductDetailInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class SaveDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	private Button recharge_btn;
	private TextView productDetail_tv;
	private String productName;
	/**
	 * Kept from the intent extras so the button handler submits the same id the detail request
	 * used; it stays null when the intent carries no extras.
	 */
	private String productId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_details);
		// initView runs before the extras are read because the detail reply writes into
		// productDetail_tv, and before setListenner because that method attaches to recharge_btn.
		initView();
		initBack();
		Bundle savedDetailsBundle = this.getIntent().getExtras();
		// Without extras no title is set and no detail request is made, so the content view is
		// never filled.
		if (savedDetailsBundle != null) 
		{
			productName = savedDetailsBundle.getString("productName");
			productId = savedDetailsBundle.getString("productId");
			setTitle(productName);
			requestproductDetail(productId);
		}
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		recharge_btn = (Button)findViewById(R.id.recharge_btn);
		productDetail_tv = (TextView)findViewById(R.id.content_tv);
		
	}

	public void setListenner() {
		// The activity itself is the listener; onClick routes the click by view id.
		recharge_btn.setOnClickListener(this);
	}
	
	/**
	 * 产品详情接口
	 * @param productId
	 */
	protected void requestproductDetail(String productId) {

		// The key is added without clearing first, so anything already in the parameter object is
		// sent along with productId.
		getParams_2().put("productId", productId);
		
		getHttpXX().post(SaveDetailsActivity.this, getServerUrl() + "product/detail", getParams_2(), new MyHttpResponseHandler<ResProductDetailInfo>(){

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SaveDetailsActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int statusCode, Header[] headers,
					ResProductDetailInfo responce) {
				if (responce != null) {
					LogTag.i(SaveDetailsActivity.this, "onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
				}
				
				// Only the exact string "0000" counts as success; a null reply or any other code,
				// such as "0", shows the generic failure toast.
				if (responce != null && "0000".equals(responce.getRspCode())) 
				{
					productDetail_tv.setText(responce.getProduct().getProductDetail());
				}
				else 
				{
					ToastUtil.showLong(SaveDetailsActivity.this, getString(R.string.request_fail));
				}

				
			}

			@Override
			public void onFail(int statusCode, Header[] headers,
					byte[] responce, Throwable throwable) {
				// The log call is wrapped so an exception while building the message, for example
				// from a null throwable, is printed instead of leaving the callback; no toast is
				// shown on a transport failure here, unlike the submit request.
				try {
					LogTag.i(SaveDetailsActivity.this, "onFail: " + throwable.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_btn:
			requestSubmitBusiness(productId);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交业务办理接口
	 * @param productId
	 */
	private void requestSubmitBusiness(String productId) {

		// Cleared first so the productId key left by the detail request is not sent with the order
		// fields.
		getParams_2().clear();
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000118");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		// The user number is read from the stored preference "mobileno", falling back to an empty
		// string when none is saved.
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(SaveDetailsActivity.this, "mobileno", ""));
		getParams_2().put("OrderCmd", productId);

		getHttpXX().post(SaveDetailsActivity.this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>(){

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SaveDetailsActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override 
			public void onSucc(int statusCode, Header[] headers,
					ResBssBaseInfo responce) {
				if (responce!=null && responce.getRespCode()!=null) {
					// The code is parsed as a number, so "0" and "0000" both select case 0, and
					// "05" selects case 5.
					int resCode = Integer.parseInt(responce.getRespCode());
					switch (resCode) {
					case 0:
						ToastUtil.showLong(SaveDetailsActivity.this,responce.getRespDesc());
						SaveDetailsActivity.this.launch(ReChargeActivity.class);
						break;
					// Codes 1, 2, 3 and 5 show the server's own description and stay on this
					// screen; 4 and any other value fall to the default generic failure text.
					case 1:
						ToastUtil.showLong(SaveDetailsActivity.this,responce.getRespDesc());
						break;
					case 2:
						ToastUtil.showLong(SaveDetailsActivity.this,responce.getRespDesc());
						break;
					case 3:
						ToastUtil.showLong(SaveDetailsActivity.this,responce.getRespDesc());
						break;
					case 5:
						ToastUtil.showLong(SaveDetailsActivity.this,responce.getRespDesc());
						break;
					default:
						ToastUtil.showLong(SaveDetailsActivity.this,getString(R.string.request_fail));
						break;
					}
				}else {
					CommUtil.closeProgress();
					ToastUtil.showLong(SaveDetailsActivity.this,getString(R.string.request_fail));
				}

			}

			@Override
			public void onFail(int statusCode, Header[] headers,
					byte[] responce, Throwable throwable) {
				try {
					// Transport failures show the generic failure toast; the progress dialog is
					// still closed by onFinish.
					ToastUtil.showLong(SaveDetailsActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}

}
