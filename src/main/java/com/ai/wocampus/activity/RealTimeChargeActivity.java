/*
 * Fetches the current billing figures for the stored mobile number and shows four of them as
 * amounts in yuan. onCreate binds the text views, then calls requestAllNewBalance, which posts
 * fixed routing codes to the forwarding endpoint. The handler opens the progress dialog in onStart
 * and closes it in onFinish, so the dialog spans the whole request. On a "0000" or "00" code, the
 * four values pass through setFloat before display.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.RealTimeChargeInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class RealTimeChargeActivity extends BaseActivity{
	private TextView RealFee_tv;
	private TextView CreditValue_tv;
	private TextView AllNewBalance_tv;
	private TextView OpenNum_tv,Mobile_tv;
	/**
	 * Keeps the last accepted response; it stays null until a request succeeds.
	 */
	private  RealTimeChargeInfo result = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtimecharge);
		initBack();
		setTitle("实时话费");
		initView();
		requestAllNewBalance();
	}
	
	@Override
	public void initView() {
		super.initView();
		RealFee_tv = (TextView) findViewById(R.id.RealFee_tv);
		CreditValue_tv = (TextView) findViewById(R.id.CreditValue_tv);
		AllNewBalance_tv = (TextView) findViewById(R.id.AllNewBalance_tv);
		OpenNum_tv = (TextView) findViewById(R.id.OpenNum_tv);
		Mobile_tv= (TextView) findViewById(R.id.tv_mobile_no);
		Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(this,"mobileno", ""));
	}
	
	/**
	 * Parses the string as a float, divides by 100 and formats it with exactly two decimals, so
	 * "12345" becomes "123.45" and "5" becomes "0.05". A null or non-numeric input throws, so each
	 * displayed field must hold a number.
	 */
	private String setFloat(String data){
		float  dataS =(Float.parseFloat(data))/100;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(dataS);
	}
	
	public void requestAllNewBalance(){
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000117");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this,"mobileno", ""));
		// Para1 and Para2 are posted as empty strings.
		getParams_2().put("Para1", "");
		getParams_2().put("Para2", "");

		this.getHttpXX().post(this, this.getServerUrl()+"outSystem/forwardPadService", getParams_2(),
				new MyHttpResponseHandler<RealTimeChargeInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							RealTimeChargeInfo responce) {
						if (responce != null && ("0000".equals(responce.getRespCode())
								|| "00".equals(responce.getRespCode()))) {
							result = responce;
							LogTag.i(RealTimeChargeActivity.this, "onSucc: " + responce.getRespCode()+"--"+responce.getRespCode()+"--"+responce.getAllNewBalance());
							// If one field fails to parse, setFloat throws inside the callback and
							// the remaining fields are not filled.
							RealFee_tv.setText(setFloat(result.getRealFee())+"元");
							CreditValue_tv.setText(setFloat(result.getCreditValue())+"元");
							AllNewBalance_tv.setText(setFloat(result.getAllNewBalance())+"元");
							OpenNum_tv.setText(setFloat(result.getOpenNum())+"元");
						}else{
							CommUtil.closeProgress();
							ToastUtil.showLong(RealTimeChargeActivity.this, getString(R.string.request_fail));
						}
					}
					
					@Override
					public void onStart() {
						super.onStart();
						// Showing the dialog here rather than before the post ties it to the
						// request's lifecycle; onFinish below closes it.
						CommUtil.showProgressDialog(RealTimeChargeActivity.this, getString(R.string.send_request));
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}
					
					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
								LogTag.i(RealTimeChargeActivity.this, "onFail: " + throwable.getMessage());
								ToastUtil.showLong(RealTimeChargeActivity.this, getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}
}
