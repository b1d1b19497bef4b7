/*
 * Entry menu for discount offers: each of its two rows opens its own screen, SaveFeeActivity or
 * SaveBusinessActivity. initView finds the rows, and setListenner then makes this activity their
 * click handler. requestLogin posts a fixed anonymous login and only logs the reply.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.ResLoginInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.LogTag;

import org.apache.http.Header;

public class FavorableActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout SaveFee_ll;
	private LinearLayout SaveBusiness_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorable);
		setTitle(R.string.favorable);
		
		initBack();
		initView();
		// This must follow initView, since the row fields are null until they are found.
		setListenner();
	}
	
	@Override
	public void initView() {
		super.initView();
		SaveFee_ll = (LinearLayout)findViewById(R.id.sava_fee_ll);
		SaveBusiness_ll = (LinearLayout)findViewById(R.id.sava_business_ll);
	}
	
	public void setListenner(){
		SaveFee_ll.setOnClickListener(this);
		SaveBusiness_ll.setOnClickListener(this);		
	}
	
	public void requestLogin() {
		// These two keys are added to the shared parameter map without clearing it first.
		getParams_2().put("userId", "ANYNOMOUS");
		getParams_2().put("passwd", "123456");

		getHttpXX().post(FavorableActivity.this, "http://192.168.1.110:8080/woSchool/mvc/login", getParams_2(), new MyHttpResponseHandler<ResLoginInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header, ResLoginInfo responce) {
				// The reply is only written to the log; nothing on screen or in stored data
				// changes.
				LogTag.i(FavorableActivity.this, "login onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc() + "--" + responce.getUserId());
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(FavorableActivity.this, "login onFail: " + throwable.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch(v.getId()){
		case R.id.sava_fee_ll:
			launch(SaveFeeActivity.class);			
			break;
		case R.id.sava_business_ll:
			launch(SaveBusinessActivity.class);
			break;
		default:
			break;
		}
	}
}
