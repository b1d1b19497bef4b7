/*
 * Shows the account-opening result screen, with buttons that lead to the home, top-up and business
 * screens. onCreate inflates the layout, finds the three buttons in initView, then registers the
 * activity as their shared click handler in setListenner. That order matters, because the button
 * fields stay null until initView runs. requestLogin posts a login request with fixed credentials
 * and only logs the reply's code, description and user id.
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

/**
 * 开户结果
 */
public class OpenAccSuccActivity extends BaseActivity implements View.OnClickListener {
	private Button btnHome;
	private Button btnSaveFee;
	private Button btnSaveBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account_succ);
		setTitle(R.string.open_acount_succ);
		initBack();

		initView();
		setListenner();
	}

	@Override
	public void initView() {
		super.initView();
		btnHome = (Button) findViewById(R.id.btn_home);
		btnSaveFee = (Button) findViewById(R.id.btn_save_fee);
		btnSaveBusiness = (Button) findViewById(R.id.btn_save_business);
	}

	public void setListenner() {
		btnHome.setOnClickListener(this);
		btnSaveFee.setOnClickListener(this);
		btnSaveBusiness.setOnClickListener(this);
	}

	/**
	 * 发送登录请求到服务端
	 */
	public void requestLogin() {
		getParams_2().put("userId", "ANYNOMOUS");
		getParams_2().put("passwd", "123456");

		getHttpXX().post(OpenAccSuccActivity.this, "http://192.168.1.110:8080/woSchool/mvc/login", getParams_2(), new MyHttpResponseHandler<ResLoginInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header, ResLoginInfo responce) {
				LogTag.i(OpenAccSuccActivity.this, "login onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc() + "--" + responce.getUserId());
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				// If throwable is null, getMessage throws a NullPointerException, which the catch
				// prints instead of letting it escape the callback.
				try {
					LogTag.i(OpenAccSuccActivity.this, "login onFail: " + throwable.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each button id opens its own screen; any other id does nothing.
		switch (v.getId()) {
		case R.id.btn_save_fee:
			launch(SaveFeeActivity.class);
			break;
		case R.id.btn_save_business:
			launch(SaveBusinessActivity.class);
			break;
		case R.id.btn_home:
			launch(MainActivity.class);
			break;
		}
	}

}
