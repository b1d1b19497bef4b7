/*
 * Queries the current user's data usage from the server and shows four flow figures in megabytes.
 * The phone number is read from shared preferences both for display and as the request's
 * UserNumber. A progress dialog runs from the request's start to its finish. On success the four
 * values are converted by setFloat and shown; a bad response code or a failed request shows a
 * failure toast.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.InternetTrafficInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 上网流量
 */
public class InternetTrafficActivity extends BaseActivity {
	private TextView ChargedFlow_tv;
	private TextView TotalFlow_tv;
	private TextView PackageUsedFlow_tv;
	private TextView PackageLeavingsFlow_tv;
	private TextView Mobile_tv;

	private InternetTrafficInfo result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internettraffic);
		initBack();
		setTitle("上网流量");
		initView();
		requestAllNewBalance();

	}

	@Override
	public void initView() {
		super.initView();
		ChargedFlow_tv = (TextView) findViewById(R.id.ChargedFlow_tv);
		TotalFlow_tv = (TextView) findViewById(R.id.TotalFlow_tv);
		PackageUsedFlow_tv = (TextView) findViewById(R.id.PackageUsedFlow_tv);
		PackageLeavingsFlow_tv = (TextView) findViewById(R.id.PackageLeavingsFlow_tv);
		Mobile_tv = (TextView) findViewById(R.id.tv_mobile_no);
		Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
	}
	
	/**
	 * Divides the raw figure by 1024 and formats it with exactly two decimals, e.g. "2048" gives
	 * "2.00" and "1536" gives "1.50". A non-numeric or null string makes parseFloat throw.
	 */
	private String setFloat(String pdata){
		float flow = Float.parseFloat(pdata);
		
		flow = flow/1024;
		
		DecimalFormat    df  =  new DecimalFormat("0.00");//设置保留位数 

		return  df.format(flow); 
	}

	/**
	 * 全部余额查询请求
	 */
	public void requestAllNewBalance() {

		// The request fields go into the map returned by getParams_2(), which is then passed whole
		// to the post call below.
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00004");
		getParams_2().put("BIPCode", "BIPHB004");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("BizType", "01");

		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<InternetTrafficInfo>() {

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(InternetTrafficActivity.this, getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							InternetTrafficInfo responce) {
						// Both "0000" and "00" count as success; any other code, or a null
						// response, falls to the failure toast.
						if (responce != null
								&& ("0000".equals(responce.getRespCode()) || "00"
										.equals(responce.getRespCode()))) {
							result = responce;

							// Each value gets "MB" appended after setFloat has divided it by 1024.
							ChargedFlow_tv.setText(setFloat(responce.getFlowInf().getChargedFlow())+"MB");
							TotalFlow_tv.setText(setFloat(responce.getFlowInf().getTotalFlow())+"MB");
							PackageUsedFlow_tv.setText(setFloat(responce.getFlowInf().getPackageUsedFlow())+"MB");
							PackageLeavingsFlow_tv.setText(setFloat(responce.getFlowInf().getPackageLeavingsFlow())+"MB");
							
							
						} else {
							// The progress dialog is also closed in onFinish; closing it here
							// dismisses it as soon as the bad response is seen.
							CommUtil.closeProgress();
							ToastUtil.showLong(InternetTrafficActivity.this, getString(R.string.request_fail));
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {

						// The toast is wrapped so that an exception raised while showing it is
						// printed instead of propagating out of the failure callback.
						try {
							ToastUtil.showLong(InternetTrafficActivity.this, getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

}
