/*
 * Displays a product's detail text from the server and submits an order for it when the recharge
 * button is pressed. The product name and id come from the intent extras: the name becomes the
 * title and the id drives a product/detail request whose "0000" reply fills the content view. The
 * same id is later posted, with the stored mobile number and fixed order fields, to
 * outSystem/forwardPadService, where result code 0 opens ReChargeActivity. Every request shows a
 * progress dialog that onFinish closes.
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

/**
 * Same flow as SaveDetailsActivity, but the submit uses bizcode T2000119.
 */
public class SaveFeeDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Button recharge_btn;
	private TextView productDetail_tv;
	private String productName;
	/**
	 * Saved from the extras so a later button click submits the product whose detail is shown;
	 * null if the activity was started without extras.
	 */
	private String productId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_fee_details);
		// The views are bound first because the detail callback writes into productDetail_tv and
		// setListenner needs recharge_btn.
		initView();
		initBack();
		Bundle savedDetailsBundle = this.getIntent().getExtras();
		// When extras are missing the title and detail text are left unset and no request is sent.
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
		// onClick below dispatches on the view id, so this is the only click path to the order
		// submission.
		recharge_btn.setOnClickListener(this);
	}
	
	/**
	 * 产品详情接口
	 * @param productId
	 */
	protected void requestproductDetail(String productId) {

		// Put into the parameter object without a clear, so any earlier entries travel with this
		// request.
		getParams_2().put("productId", productId);
		
		getHttpXX().post(SaveFeeDetailsActivity.this, getServerUrl() + "product/detail", getParams_2(), new MyHttpResponseHandler<ResProductDetailInfo>(){

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SaveFeeDetailsActivity.this, getString(R.string.send_request));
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
					LogTag.i(SaveFeeDetailsActivity.this, "onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
				}
				
				// Success means the reply code equals "0000" exactly; null replies and other codes
				// show the generic failure toast.
				if (responce != null && "0000".equals(responce.getRspCode())) 
				{
					productDetail_tv.setText(responce.getProduct().getProductDetail());
				}
				else 
				{
					ToastUtil.showLong(SaveFeeDetailsActivity.this, getString(R.string.request_fail));
				}

				
			}

			@Override
			public void onFail(int statusCode, Header[] headers,
					byte[] responce, Throwable throwable) {
				// Wrapped so an exception while building the log text, such as a null throwable,
				// is printed rather than thrown; the user sees no toast on this failure path.
				try {
					LogTag.i(SaveFeeDetailsActivity.this, "onFail: " + throwable.getMessage());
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

		// Clearing removes the productId key put there by the detail request before the order
		// fields are added.
		getParams_2().clear();
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000119");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		// The stored "mobileno" preference supplies the user number; an empty string is sent if
		// nothing was saved.
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(SaveFeeDetailsActivity.this, "mobileno", ""));
		getParams_2().put("OrderCmd", productId);

		getHttpXX().post(SaveFeeDetailsActivity.this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>(){

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SaveFeeDetailsActivity.this, getString(R.string.send_request));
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
					// Numeric parsing means "0000" lands in case 0 and "3" or "003" in case 3.
					int resCode = Integer.parseInt(responce.getRespCode());
					switch (resCode) {
					case 0:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,responce.getRespDesc());
						SaveFeeDetailsActivity.this.launch(ReChargeActivity.class);
						break;
					// Codes 1, 2, 3 and 5 surface the server description without leaving the
					// screen; 4 and unknown codes take the default branch and show the generic
					// failure text.
					case 1:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,responce.getRespDesc());
						break;
					case 2:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,responce.getRespDesc());
						break;
					case 3:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,responce.getRespDesc());
						break;
					case 5:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,responce.getRespDesc());
						break;
					default:
						ToastUtil.showLong(SaveFeeDetailsActivity.this,getString(R.string.request_fail));
						break;
					}
				}else {
					CommUtil.closeProgress();
					ToastUtil.showLong(SaveFeeDetailsActivity.this,getString(R.string.request_fail));
				}

			}

			@Override
			public void onFail(int statusCode, Header[] headers,
					byte[] responce, Throwable throwable) {
				try {
					// A transport failure shows the generic failure toast, while onFinish still
					// dismisses the progress dialog.
					ToastUtil.showLong(SaveFeeDetailsActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}

}
