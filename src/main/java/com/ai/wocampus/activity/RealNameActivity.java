/*
 * Shows the real-name screen, whose next button opens OpenAccSuccActivity; requestLogin posts a
 * fixed login and logs the reply.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.ResLoginInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.LogTag;

import org.apache.http.Header;

public class RealNameActivity extends BaseActivity implements
		View.OnClickListener{
	private Button btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name);
		this.setTitle(R.string.real_name);
		initBack();
		initView();
		// Needs initView to have run first, since it attaches the listener to btnNext.
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		btnNext = (Button) findViewById(R.id.btn_next);

	}

	public void setListenner() {
		btnNext.setOnClickListener(this);
	}

	/**
	 * Result handling here is log-only: neither callback changes the screen, and no progress
	 * dialog is shown.
	 */
	public void requestLogin() {
		getParams_2().put("userId", "ANYNOMOUS");
		getParams_2().put("passwd", "123456");

		this.getHttpXX().post(this, "http://192.168.1.110:8080/woSchool/mvc/login", getParams_2(),
				new MyHttpResponseHandler<ResLoginInfo>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							ResLoginInfo responce) {
						// Reads three fields of the parsed ResLoginInfo for the log line.
						LogTag.i(RealNameActivity.this, "login onSucc: " + responce.getRspCode()+"--"+responce.getRspDesc()+"--"+responce.getUserId());
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
								LogTag.i(RealNameActivity.this, "login onFail: " + throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_next:
			launch(OpenAccSuccActivity.class);
			break;
		default:
			break;
		}
	}
}
