/*
 * Binds a broadband account to the saved phone number. The confirm button reads the account and
 * password fields at click time and posts them with fixed business codes. The cancel button closes
 * the screen. A toast is shown only on a successful response or on failure.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBssBaseInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 
 *宽带账号绑定
 *
 */
public class BandAcctActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Both buttons are given their listener in setListenner, so initView must run first.
	 */
	private Button confirmButton;
	private Button cancelButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_acct);
		
		setTitle(R.string.band_acct);
		
		initBack();
		
		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		
		
		confirmButton = (Button) findViewById(R.id.confirm_b1);
		cancelButton = (Button) findViewById(R.id.cancel_b2);
		
	}

	public void setListenner() {
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each click on confirm sends a new request. Nothing stops a second request while the
		// first is still running.
		case R.id.confirm_b1:
			
			requestConfirm();
			break;
		case R.id.cancel_b2:
			// Cancel simply closes the activity without sending anything.
			finish();
			break;
		default:
			break;
		}
		
	}

	private void requestConfirm(){
		
		 // The map is cleared first and the progress dialog is opened by hand, so each callback
		 // must close it.
		 clearParams();
			CommUtil.showProgressDialog(BandAcctActivity.this, getString(R.string.send_request));
			
			// The input fields are looked up on each click rather than kept as fields.
			EditText userId = (EditText)findViewById(R.id.user_id_et);
			EditText userPwd = (EditText)findViewById(R.id.pass_et);
			  getParams_2().put("fromSystem", "APP");
			  getParams_2().put("bizcode", "T2000900");
			  getParams_2().put("BIPCode", "BIP2J000");
			  getParams_2().put("provinceCode", "HBCU");
			  getParams_2().put("cityCode", ConfigurationData.getInstance().readSpDataString(BandAcctActivity.this, "", ""));
			  getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(BandAcctActivity.this, "mobileno",""));
			  // The entered text is sent as typed, with no check on length or emptiness.
			  getParams_2().put("AppUserID", userId.getText().toString());
			  getParams_2().put("UserPwd", userPwd.getText().toString());
			  
			  getHttpXX().post(BandAcctActivity.this, getServerUrl() + "outSystem/forwardPadService",
						getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>() {

							@Override
							public void onSucc(int resCode, Header[] header, ResBssBaseInfo responce) {
								// The response must be non-null and report "0000" or "success"
								// before anything is shown.
								CommUtil.closeProgress();
								if(responce == null){
									return;
								}
								if("0000".equals(responce.getRespCode()) || "success".equals(responce.getRespDesc())){
									ToastUtil.showLong(BandAcctActivity.this, "绑定成功");
								}
							}

							@Override
							public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
								// On failure the dialog is closed and a generic failure toast is
								// shown.
								CommUtil.closeProgress();
								ToastUtil.showLong(BandAcctActivity.this, getString(R.string.request_fail));
							}
			         });
		
	}
	
	
	
	
}
