/*
 * Resets the broadband password. The reset button checks that both fields hold exactly six
 * characters and match, then calls requestConfirm. requestConfirm posts the new password with
 * fixed business codes and fixed access and network types. A toast reports success, failure or a
 * validation error.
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
 *bind pass change
 *
 */
public class BandPassChangeActivity extends BaseActivity implements View.OnClickListener{
	
	
	private EditText userPwd1;
	private EditText userPwd2;
	private Button  reset_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_pass_change);
		
		setTitle(R.string.pass_reset);
		
		initBack();
		
		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		
		userPwd1 = (EditText) findViewById(R.id.pass_et1);
		userPwd2 = (EditText) findViewById(R.id.pass_et2);
		reset_bt = (Button) findViewById(R.id.reset_bt);
		
		
		
	}

	public void setListenner() {
		
		// Reset is the only button wired up, so it is the only case onClick handles.
		reset_bt.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_bt:
			
			// Only the length is checked, so any six characters pass, e.g. "abc123". Five or seven
			// characters in either field show the six-digit prompt.
			if(userPwd1.getText().toString().length() != 6 || userPwd2.getText().toString().length() != 6){
				
				ToastUtil.showLong(BandPassChangeActivity.this, "请输入6位有效密码");
				
			}else{
				// The comparison is case-sensitive and runs only after both lengths are 6.
				if(userPwd1.getText().toString().equals(userPwd2.getText().toString())  ){
					
					requestConfirm();
					
				}else{
					ToastUtil.showLong(BandPassChangeActivity.this, "2次密码输入不一致");
				}
			}
			
			
			break;
		default:
			break;
		}
		
	}

	private void requestConfirm(){
		
		 // The map is cleared first and the progress dialog is opened by hand, so both callbacks
		 // close it.
		 clearParams();
			CommUtil.showProgressDialog(BandPassChangeActivity.this, getString(R.string.send_request));
			
			
			  getParams_2().put("fromSystem", "APP");
			  getParams_2().put("bizcode", "T2000804");
			  getParams_2().put("BIPCode", "BIP2L002");
			  getParams_2().put("provinceCode", "HBCU");
			  getParams_2().put("cityCode", ConfigurationData.getInstance().readSpDataString(BandPassChangeActivity.this, "", ""));
			  getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(BandPassChangeActivity.this, "mobileno",""));
			  // Access type "07" and net type "03" are sent as constants on every request.
			  getParams_2().put("AccessType", "07");
			  getParams_2().put("NetType", "03");
			  // Only the first field is sent; the match check in onClick has already made the two
			  // equal.
			  getParams_2().put("NewPassword", userPwd1.getText().toString());
			
			  
			  getHttpXX().post(BandPassChangeActivity.this, getServerUrl() + "outSystem/forwardPadService",
						getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>() {

							@Override
							public void onSucc(int resCode, Header[] header, ResBssBaseInfo responce) {
								CommUtil.closeProgress();
								if(responce == null){
									return;
								}
								// A successful reset needs code "0000" or the description
								// "success". Any other response closes the dialog silently.
								if("0000".equals(responce.getRespCode()) || "success".equals(responce.getRespDesc())){
									ToastUtil.showLong(BandPassChangeActivity.this, "重置成功");
								}
							}

							@Override
							public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
								CommUtil.closeProgress();
								ToastUtil.showLong(BandPassChangeActivity.this, getString(R.string.request_fail));
							}
			         });
		
	}
	
	
	
	
}
