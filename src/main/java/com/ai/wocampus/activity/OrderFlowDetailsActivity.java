/*
 * Shows one traffic product and submits an order for it. onCreate reads productName and productId
 * from the intent extras, uses the name as the title and posts a detail request. A "0000" reply
 * fills the text view and stores the product's interface type in strTag. The recharge button posts
 * an order built from fixed codes, stored preferences, productId, the current time and strTag. A
 * response code of 0 opens OrderFlowSuccActivity with the product name and closes this screen;
 * every other code shows the server's description in a toast.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

/**
 * 订购流量详情
 */
public class OrderFlowDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView productDetail_tv;
	private Button flow_recharge_btn;// 确定充值

	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static OrderFlowDetailsActivity instance = null;
	private String productName;
	private String productId;// 业务产品id
	/**
	 * Stays empty until a successful detail reply arrives, so an order submitted before then sends
	 * an empty TAG.
	 */
	private String strTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_flow_details);
		instance = this;

		// initView runs before the detail request and setListenner, because the request's success
		// path writes to productDetail_tv and setListenner uses flow_recharge_btn.
		initView();
		initBack();

		// getExtras is null when the intent has no extras. In that case no title is set and no
		// detail is requested.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			productName = bundle.getString("productName");
			productId = bundle.getString("productId");

			setTitle(productName);

			requestproductDetail(productId);

		}
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		flow_recharge_btn = (Button) findViewById(R.id.recharge_btn);
		productDetail_tv = (TextView) findViewById(R.id.content_tv);

	}

	public void setListenner() {
		flow_recharge_btn.setOnClickListener(this);
	}

	/**
	 * 请求业务详情
	 */
	protected void requestproductDetail(String productId) {
		getParams_2().put("productId", productId);

		getHttpXX().post(OrderFlowDetailsActivity.this, getServerUrl() + "/product/detail", getParams_2(), new MyHttpResponseHandler<ResProductDetailInfo>() {

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(OrderFlowDetailsActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResProductDetailInfo responce) {
				if (responce != null) {
					LogTag.i(OrderFlowDetailsActivity.this, "onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
				}
				// Only the "0000" code fills the detail text and sets strTag; a null reply or any
				// other code leaves both unchanged and shows a failure toast.
				if (responce != null && "0000".equals(responce.getRspCode())) {
					strTag = responce.getProduct().getInterfaceType();
					productDetail_tv.setText(responce.getProduct().getProductDetail());
				} else {
					ToastUtil.showLong(OrderFlowDetailsActivity.this, getString(R.string.request_fail));
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(OrderFlowDetailsActivity.this, "onFail: " + throwable.getMessage());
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
			requestSubmitFlowOrder(productId);
			break;
		}
	}

	/**
	 * 发送订购流量到服务端
	 */
	private void requestSubmitFlowOrder(String productId) {
		getParams_2().clear();
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000100");
		getParams_2().put("BIPCode", "BIP2A000");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", ConfigurationData.getInstance().readSpDataString(this, "", ""));
		getParams_2().put("EffTimeTag", "0");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("PackageCode", productId);
		getParams_2().put("OperCode", "0");
		// ProcTime is fourteen digits, year down to second, in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = df.format(new Date());
		getParams_2().put("ProcTime", date);
		getParams_2().put("TAG", strTag);

		getHttpXX().post(OrderFlowDetailsActivity.this, getServerUrl() + "outSystem/forwardPadService", getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>() {
			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(OrderFlowDetailsActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResBssBaseInfo responce) {
				// A null reply or a missing code is treated as failure; the progress dialog is
				// closed here as well as in onFinish.
				if (responce == null || responce.getRespCode() == null) {
					CommUtil.closeProgress();
					ToastUtil.showLong(OrderFlowDetailsActivity.this, getString(R.string.request_fail));
					return;
				}
				// The code is parsed as an integer, so "0000" becomes 0 and takes the success
				// branch; a non-numeric code throws NumberFormatException.
				int respCode = Integer.parseInt(responce.getRespCode());
				switch (respCode) {
				case 0:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					// The product name is forwarded so the success screen can show it, and finish
					// removes this screen from the back stack.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("productName", productName);
					intent.putExtras(bundle);
					intent.setClass(OrderFlowDetailsActivity.this, OrderFlowSuccActivity.class);
					startActivity(intent);
					finish();

					break;
				// Codes 1 to 6, 99 and any other value all just show the server's description, and
				// the screen stays open so the user can retry.
				case 1:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 2:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 3:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 4:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 5:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 6:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				case 99:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				default:
					ToastUtil.showLong(OrderFlowDetailsActivity.this, responce.getRespDesc());
					break;
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				// Any transport failure shows the generic failure toast; the try guards the
				// callback against exceptions raised while showing it.
				try {
					ToastUtil.showLong(OrderFlowDetailsActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
