/*
 * Shows the user's coin balance and a daily sign-in button, with links to exchange, task and
 * sign-in history screens. On creation the top-bar right button is restyled as the history entry,
 * then the balance is queried with the stored user id. A successful sign-in queries the balance
 * again, and that response disables the sign button and swaps the today text once the server
 * reports the user has signed in.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResWoBiInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import m.framework.utils.Utils;

import org.apache.http.Header;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the most recently created instance, set in onCreate.
	 */
	public static SignInActivity instance = null;
	private TextView tvNow;
	private TextView tvToday;
	private Button btnSign;
	private Button btnExchange;
	private Button btnTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_sign);
		setTitle(R.string.btn_sign);
		initBack();
		initView();

		// Turns the base activity's top-bar right button into a 30dp square history icon, 10dp
		// from the top and 15dp from the right edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dipToPx(this, 30), Utils.dipToPx(this, 30));
		params.setMargins(0, Utils.dipToPx(this, 10), Utils.dipToPx(this, 15), 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getFuncR().setLayoutParams(params);
		getFuncR().setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sign_history));
		setListenner();

		requestWoBi();
	}

	@Override
	public void initView() {
		super.initView();
		tvNow = (TextView) findViewById(R.id.tv_now_wo);
		tvToday = (TextView) findViewById(R.id.tv_today_wo);
		btnSign = (Button) findViewById(R.id.btn_sign);
		btnExchange = (Button) findViewById(R.id.btn_exchange);
		btnTask = (Button) findViewById(R.id.btn_task);

		String strToday = "<font color=#272727>" + getString(R.string.today_get_wo_bi) + "</font>";
		// Default text, shown until the balance response reports that today's sign-in is done: the
		// label in dark grey and the amount 10 in gold.
		tvToday.setText(Html.fromHtml(strToday + "<font color=#f7c643>" + 10 + "</font>" + "沃币"));
	}

	private void setListenner() {

		btnSign.setOnClickListener(this);
		btnExchange.setOnClickListener(this);
		btnTask.setOnClickListener(this);

		getFuncR().setOnClickListener(this);

	}

	public void requestWoBi() {
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		// The progress dialog opens in onStart and closes in onFinish, so it covers the whole
		// request whatever the outcome.
		getHttpXX().post(this, getServerUrl() + "common/queryUserWoBi", getParams_2(), new MyHttpResponseHandler<ResWoBiInfo>() {

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(SignInActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResWoBiInfo responce) {
				if (responce == null || !"0000".equals(responce.getRspCode())) {
					CommUtil.closeProgress();
					ToastUtil.showLong(SignInActivity.this, getString(R.string.request_fail));
					return;
				}
				LogTag.i(SignInActivity.this,
						"login onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc() + "--" + responce.getWoBi());

				tvNow.setText(responce.getWoBi());
				// "1" in the sign flag means the user already signed in today: the text switches
				// to the done message and the button is disabled, so a second sign-in cannot be
				// sent from here.
				if ("1".equals(responce.getIfSign())) {
					tvToday.setText(getString(R.string.today_get_wo_bi_had));
					btnSign.setEnabled(false);
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(SignInActivity.this, "login onFail: " + throwable.getMessage());
					ToastUtil.showLong(SignInActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void requestSign() {
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		getHttpXX().post(this, getServerUrl() + "common/sign", getParams_2(), new MyHttpResponseHandler<ResWoBiInfo>() {

			@Override
			public void onSucc(int resCode, Header[] header, ResWoBiInfo responce) {
				CommUtil.closeProgress();
				if (responce != null && "0000".equals(responce.getRspCode())) {
					ToastUtil.showLong(SignInActivity.this, getString(R.string.sign_succ));
					// Reloading the balance after a successful sign-in updates the shown total
					// and, through the sign flag, disables the button.
					requestWoBi();
				} else {
					CommUtil.closeProgress();
					ToastUtil.showLong(SignInActivity.this, getString(R.string.sign_fail));
				}
				// The response is logged whether sign-in succeeded or not, as long as one was
				// returned.
				if (responce != null) {
					LogTag.i(SignInActivity.this,
							"login onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc() + "--" + responce.getWoBi());
				}

			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(SignInActivity.this, "login onFail: " + throwable.getMessage());
					CommUtil.closeProgress();
					ToastUtil.showLong(SignInActivity.this, getString(R.string.sign_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sign:
			requestSign();
			break;
		case R.id.btn_exchange:
			launch(ExchangeActivity.class);
			break;
		case R.id.btn_task:
			launch(WoTaskActivity.class);
			break;
		// The restyled top-bar right button opens the sign-in history screen.
		case R.id.btn_topBar_funcR:
			launch(SignInHistoryActivity.class);
			break;
		default:
			break;
		}

	}
}
