/*
 * Feedback screen. The user types a message and taps submit. A shared click listener checks that
 * the message is between 1 and 512 characters, then request_sumbitMsg posts the user id, mobile
 * number, source and message to the common/feedback endpoint, and the reply is reported with a
 * toast. The top bar's right button is restyled as an online-service button, but on click it only
 * shows a coming-soon toast.
 */
package com.ai.wocampus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResPresentInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 服务中心
 */
public class ServiceCenterActivity extends BaseActivity {

	TextView txtfeedback;
	Button btnSubmit;

	/**
	 * A single listener serves both the submit button and the top bar's right button, telling them
	 * apart by view id.
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSubmit:
				// Empty text shows the "cannot be empty" toast. A length of 513 or more shows the
				// 512-limit toast. Only 1 to 512 characters reach the request.
				if (txtfeedback.getText() != null && txtfeedback.length() > 0) {
					if (txtfeedback.length() > 512) {
						Toast.makeText(ServiceCenterActivity.this, "内容不能超过512长度",
								Toast.LENGTH_SHORT).show();
					} else {
						request_sumbitMsg();
					}
				} else {
					Toast.makeText(ServiceCenterActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_topBar_funcR:
				Toast.makeText(ServiceCenterActivity.this, "敬请期待",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicecenter);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		setTitle(R.string.servicecenter);
		// These params pin the right-hand top bar button to the parent's right edge, centred
		// vertically, with its size wrapping its text.
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setText("在线客服");
		getFuncR().setTextSize(20f);
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setOnClickListener(myClickListener);

		txtfeedback = (TextView) findViewById(R.id.txtfeedback);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(myClickListener);
	}

	public void request_sumbitMsg() {
		// The map is cleared before filling, so the request carries only the four entries put
		// below.
		getParams_2().clear();
		getParams_2().put(
				"userId",
				ConfigurationData.getInstance().readSpDataString(this, "userid",
						""));
		getParams_2()
				.put("userNumber",
						ConfigurationData.getInstance().readSpDataString(this,
								"mobileno", ""));
		getParams_2().put("fromSystem", "ANDROID");
		// The message is sent as typed; its length has already been limited to 1 to 512 by the
		// click listener.
		getParams_2().put("userMsg", txtfeedback.getText().toString());

		getHttpXX().post(ServiceCenterActivity.this,
				getServerUrl() + "common/feedback", getParams_2(),
				new MyHttpResponseHandler<ResPresentInfo>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							ResPresentInfo responce) {
						CommUtil.closeProgress();// 关闭加载中动画
						// The request counts as successful if the code is "0000" or the
						// description is "success". A "9999" code shows a failure toast. Any other
						// code, or a null reply, shows nothing apart from closing the dialog.
						if (responce != null) {
							if ("0000".equals(responce.getRspCode())
									|| "success".equals(responce.getRspDesc())) {
								Toast.makeText(ServiceCenterActivity.this,
										"提交成功", Toast.LENGTH_SHORT).show();
							} else if ("9999".equals(responce.getRspCode())) {
								Toast.makeText(ServiceCenterActivity.this,
										"提交失败", Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] response, Throwable throwable) {
						// Failures show a toast first and then log. Any exception thrown along the
						// way is printed and swallowed.
						try {
							ToastUtil.showLong(ServiceCenterActivity.this,
									getString(R.string.request_fail));
							LogTag.i(ServiceCenterActivity.this,
									"requestBalance onFail: "
											+ throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This prints a trace line to standard output before the base handler's start
					// logic runs.
					@Override
					public void onStart() {
						System.out.println("onStart");
						super.onStart();
					}

					// This prints a trace line and defers to the base handler's finish logic.
					@Override
					public void onFinish() {
						System.out.println("onFinish()......");
						super.onFinish();
					}
				});
	}
}
