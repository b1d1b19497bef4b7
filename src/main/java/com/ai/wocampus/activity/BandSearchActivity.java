/*
 * Shows broadband account details for the saved phone number. The query is sent from onCreate once
 * the fields are bound. On success it fills five text fields: the account code, two amounts
 * converted by setFloat, and an end date and product name taken from the response's info list. No
 * button or listener is wired up, so the data loads only when the screen is created.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBandSearchInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 
 *bind search
 *
 */
public class BandSearchActivity extends BaseActivity implements View.OnClickListener{
	
	
	private EditText  user_id_et,depositMoney_et,allNewBalance_et, end_time_et, product_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_search);
		
		setTitle(R.string.band_search);
		
		initBack();
		
		initView();
		setListenner();
		// The query runs on creation, so initView must run before it; otherwise the callbacks
		// would write to null fields.
		requestConfirm();
	}

	@Override
	public void initView() {
		super.initView();
		
		user_id_et = (EditText) findViewById(R.id.user_id_et);
		depositMoney_et = (EditText) findViewById(R.id.depositMoney_et);
		allNewBalance_et = (EditText) findViewById(R.id.allNewBalance_et);
		end_time_et = (EditText) findViewById(R.id.end_time_et);
		product_et = (EditText) findViewById(R.id.product_et);
		
		
		
	}

	public void setListenner() {
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		
	}

	private void requestConfirm(){
		
		 // The map is cleared first and the progress dialog is opened by hand, so both callbacks
		 // close it.
		 clearParams();
			CommUtil.showProgressDialog(BandSearchActivity.this, getString(R.string.send_request));
			
			
			  getParams_2().put("fromSystem", "APP");
			  getParams_2().put("bizcode", "T2000000");
			  getParams_2().put("BIPCode", "BIP2J010");
			  getParams_2().put("provinceCode", "HBCU");
			  getParams_2().put("cityCode", ConfigurationData.getInstance().readSpDataString(BandSearchActivity.this, "", ""));
			  getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(BandSearchActivity.this, "mobileno",""));
			  
			  getHttpXX().post(BandSearchActivity.this, getServerUrl() + "outSystem/forwardPadService",
						getParams_2(), new MyHttpResponseHandler<ResBandSearchInfo>() {

							@Override
							public void onSucc(int resCode, Header[] header, ResBandSearchInfo responce) {
								CommUtil.closeProgress();
								if(responce == null){
									return;
								}
								// The fields are filled only on code "0000" or description
								// "success". Any other response leaves them as they were.
								if("0000".equals(responce.getRespCode()) || "success".equals(responce.getRespDesc())){
									
									// The account code is shown as returned, with no conversion.
									user_id_et.setText(responce.getBroadBandCode());
									depositMoney_et.setText(setFloat(responce.getDepositMoney()));
									allNewBalance_et.setText(setFloat(responce.getAllNewBalance()));
									
									// The end date comes from the first list entry and the product
									// name from the second, or from the first when it is the only one.
									end_time_et.setText((responce.getBroadBandInfoList()).get(0).getBroadBandInfo().getEndDate());
									
									// Math.min picks index 1 when the list has two or more entries
									// and index 0 when it has one, e.g. size 3 gives 1 and size 1
									// gives 0.
									product_et.setText((responce.getBroadBandInfoList()).get(Math.min(1, responce.getBroadBandInfoList().size() - 1)).getBroadBandInfo().getElementName());
									
								}
							}

							@Override
							public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
								CommUtil.closeProgress();
								ToastUtil.showLong(BandSearchActivity.this, getString(R.string.request_fail));
							}
			         });
		
	}
	
	
	 /**
	  * Treats data as fen and divides by 100, e.g. "5000" becomes "50.00". Null or non-numeric
	  * input makes parseFloat throw.
	  */
	 private String setFloat(String data){
			
			Float yuan = Float.parseFloat(data)/100;
			
	        DecimalFormat format = new DecimalFormat("0.00");
			
			return format.format(yuan);
			
	   }
	
}
