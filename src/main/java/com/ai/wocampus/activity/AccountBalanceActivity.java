/*
 * Shows the account balance for the phone number saved in shared preferences. On creation,
 * initView binds the labels, fills the number and the current month, and immediately calls
 * requestBalance. requestBalance posts a fixed set of business codes to the forwarding service.
 * The success callback converts each amount with setFloat and writes it into its label. The
 * handler's onStart and onFinish open and close the progress dialog around the request.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBalanceInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 
 *<账户余额界面>
 */
public class AccountBalanceActivity  extends BaseActivity{
	
	
	private TextView tvPhone, tvMonth, tvCurrent, tvOther, tvGiveFree;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbalance);
		setTitle("账户余额");
		initBack();
		initView();
	}
	@Override
	public void initView() {
		super.initView();
		tvPhone = (TextView)findViewById(R.id.tv_mobile_no);
		tvMonth = (TextView)findViewById(R.id.tv_balance_month);
		tvCurrent  = (TextView)findViewById(R.id.tv_current_balance);
		tvOther  = (TextView)findViewById(R.id.tv_other);
		tvGiveFree  = (TextView)findViewById(R.id.tv_give_free);
		
		tvPhone.setText(ConfigurationData.getInstance().readSpDataString(AccountBalanceActivity.this, "mobileno",""));
		CalendarUtil.getMonth();
		tvMonth.setText("您"+CalendarUtil.getMonth()+"月话费的情况如下");
		
		requestBalance();
		
		
	}
	
	
	
	/**
	 * Converts an amount in fen to yuan with two decimals; empty or "null" counts as 0.
	 * @param data
	 * @return
	 */
	
	private String setFloat(String data){
		
		   
		
		// Null, empty or the literal text "null" all fall back to "0", so the label reads "0.00".
		String  fee  = "0";
		
		if(data != null && data.length()> 0 &&!data.equals("null")){
			 fee = data;
		}
		
		
		// The value is treated as fen and divided by 100, e.g. "12345" becomes 123.45 and is
		// printed as "123.45". Non-numeric text makes parseFloat throw NumberFormatException,
		// which this method does not catch.
		Float yuan = Float.parseFloat(fee)/100;
		
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(yuan);
		
	}
	
	
	
	public void requestBalance(){
        
        
		 // Parameters go into the shared map returned by getParams_2, which the post call sends as
		 // the request body.
		 getParams_2().put("fromSystem", "APP");
		 getParams_2().put("bizcode", "THB00002");
		 getParams_2().put("BIPCode", "BIPHB002");
		 getParams_2().put("provinceCode", "HBCU");
		 getParams_2().put("cityCode", "0027");
		 getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(AccountBalanceActivity.this, "mobileno",""));
		
	
		// The progress dialog is opened in the handler's onStart and closed in its onFinish, so
		// this request does not open or close it by hand.
		getHttpXX().post(AccountBalanceActivity.this, getServerUrl() + "outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<ResBalanceInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header, ResBalanceInfo responce) {
						
						LogTag.i(AccountBalanceActivity.this, "requestBalance onSucc: "+responce.getRespCode()+"--"+responce.getRespDesc()+"--"+responce.getCanUsedFee());
						tvCurrent.setText(setFloat(responce.getCanUsedFee())+"元");
						tvOther.setText(setFloat(responce.getOtherFee())+"元");
						// The gift amount label is filled from getGifType and goes through the
						// same fen-to-yuan conversion.
						tvGiveFree.setText(setFloat(responce.getGifType())+"元");
						
						
					
					}
					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(AccountBalanceActivity.this, getString(R.string.send_request));
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}
					@Override
					public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
						// The try block keeps an exception here, such as getMessage on a null
						// throwable, from escaping the failure callback.
						try {
							ToastUtil.showLong(AccountBalanceActivity.this, getString(R.string.request_fail));
							LogTag.i(AccountBalanceActivity.this, "requestBalance onFail: "+throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	        });
	}
}
