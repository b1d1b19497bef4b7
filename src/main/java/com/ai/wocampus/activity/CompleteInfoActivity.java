/*
 * Lets the signed-in user view and update their binding data: gender, an ID card number, and QQ,
 * WeiXin and WeiBo accounts. On creation it reads a task id from the launching intent, then asks
 * the server for the current bindings to prefill the form. Submitting checks the ID number
 * locally, posts the fields with the task id, and on a "0000" reply opens TaskCompleteActivity
 * with the returned task score and closes itself. Each request calls clearParams() before putting
 * its own fields into getParams_2().
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBindingInfo;
import com.ai.wocampus.entity.ResCompleteInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.IdUtils;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class CompleteInfoActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private RadioButton btn_male;
	private RadioButton btn_female;

	private EditText et_id;
	private EditText et_qq;
	private EditText et_weixin;
	private EditText et_weibo;

	private Button btn_cancel;
	private Button btn_submmit;

	/**
	 * onCreate always replaces this default with the "Sign_Task_ID" intent extra, and the value is
	 * later sent as taskId.
	 */
	private String strTaskId = "0";

	private String taskScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completeinfo);
		strTaskId = getIntent().getStringExtra("Sign_Task_ID");
		// initView must run before initData, because the binding-info reply writes into the views
		// that initView looks up.
		initBack();
		initView();
		initData();
	}

	// 控件初始化
	@Override
	protected void initView() {
		super.initView();
		setTitle("信息完善");

		btn_male = (RadioButton) findViewById(R.id.radio0);
		btn_male.setOnCheckedChangeListener(this);
		btn_female = (RadioButton) findViewById(R.id.radio1);
		btn_female.setOnCheckedChangeListener(this);

		et_id = (EditText) findViewById(R.id.et_id);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		et_weibo = (EditText) findViewById(R.id.et_weibo);

		btn_cancel = (Button) findViewById(R.id.cancel_btn);
		btn_cancel.setOnClickListener(this);
		btn_submmit = (Button) findViewById(R.id.submmit_btn);
		btn_submmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.cancel_btn:
			finish();
			break;
		case R.id.submmit_btn:
			requestSubmmitInfo();
			break;

		default:
			break;
		}

	}

	// 数据初始化
	private void initData() {
		getBindingInfo();
	}

	/**
	 * 获取绑定信息接口
	 */
	public void getBindingInfo() {
		// The user id is read through ConfigurationData under "userid" with an empty-string
		// default, so with no stored id the request still goes out with an empty userId.
		clearParams();
		getParams_2().put(
				"userId",
				ConfigurationData.getInstance().readSpDataString(
						CompleteInfoActivity.this, "userid", ""));

		// The progress dialog opens in onStart and is closed again in onFinish.
		getHttpXX()
				.post(CompleteInfoActivity.this,
						getServerUrl() + "common/queryBindingInfo",
						getParams_2(),
						new MyHttpResponseHandler<ResBindingInfo>() {

							@Override
							public void onStart() {
								super.onStart();
								CommUtil.showProgressDialog(
										CompleteInfoActivity.this,
										getString(R.string.send_request));
							}

							@Override
							public void onSucc(int resCode, Header[] header,
									ResBindingInfo responce) {
								// Only a non-null reply whose code is "0000" fills the form;
								// anything else shows the generic failure toast and leaves the
								// fields as they were.
								if (responce != null
										&& "0000".equals(responce.getRspCode())) {
									// "1" means male and "0" means female. Any other value, or none,
									// leaves both radio buttons as the layout set them.
									if ("1".equals(responce.getSex())) {
										btn_male.setChecked(true);
										btn_female.setChecked(false);
									} else if ("0".equals(responce.getSex())) {
										btn_male.setChecked(false);
										btn_female.setChecked(true);
									}

									// Each text field is replaced by the server value, so anything
									// typed before the reply arrives is overwritten.
									et_id.setText(responce.getIdNum());
									et_qq.setText(responce.getBindingQQ());
									et_weixin.setText(responce
											.getBindingWeiXin());
									et_weibo.setText(responce.getBindngWeiBo());

								} else {
									CommUtil.closeProgress();
									ToastUtil
											.showLong(
													CompleteInfoActivity.this,
													getString(R.string.request_fail));
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								CommUtil.closeProgress();
							}

							@Override
							public void onFail(int resCode, Header[] header,
									byte[] responce, Throwable throwable) {
								// The toast call is wrapped so that an exception from it is
								// printed instead of escaping the callback.
								try {
									ToastUtil
											.showLong(
													CompleteInfoActivity.this,
													getString(R.string.request_fail));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * Builds the submit request from the form fields, but sends nothing unless the ID number
	 * passes the check below.
	 */
	private void requestSubmmitInfo() {
		clearParams();
		getParams_2().put(
				"userId",
				ConfigurationData.getInstance().readSpDataString(
						CompleteInfoActivity.this, "userid", ""));
		getParams_2().put("bindingQQ", et_qq.getText().toString().trim());
		getParams_2()
				.put("bindingWeiXin", et_weixin.getText().toString().trim());
		getParams_2().put("bindingWeiBo", et_weibo.getText().toString().trim());

		// The trimmed ID must pass the matching checker and also have exactly that length: a
		// 15-character string needs CheckIDCard15 to accept it, an 18-character one needs
		// CheckIDCard18. An empty field has length 0, so it is rejected whatever the checkers
		// return.
		String id = et_id.getText().toString().trim();

		boolean judge15 = IdUtils.CheckIDCard15(id);
		boolean judge18 = IdUtils.CheckIDCard18(id);
		if ((judge15 && id.length() == 15) || (judge18 && id.length() == 18)) {
			getParams_2().put("idNum", id);

			// sex is only sent when one of the buttons is checked; with neither checked, the key
			// is left out of the request.
			if (btn_male.isChecked()) {
				getParams_2().put("sex", "1");
			} else if (btn_female.isChecked()) {
				getParams_2().put("sex", "0");
			}

			// taskId is the value taken from the launching intent in onCreate.
			getParams_2().put("taskId", strTaskId);

			getHttpXX().post(CompleteInfoActivity.this,
					getServerUrl() + "common/bindingInfo", getParams_2(),
					new MyHttpResponseHandler<ResCompleteInfo>() {

						@Override
						public void onStart() {
							super.onStart();
							CommUtil.showProgressDialog(
									CompleteInfoActivity.this,
									getString(R.string.send_request));
						}

						@Override
						public void onSucc(int resCode, Header[] header,
								ResCompleteInfo responce) {
							// On success, the reply's task score is passed to TaskCompleteActivity
							// under "taskScore" and this screen finishes, so going back does not
							// return to the form.
							if (responce != null
									&& "0000".equals(responce.getRspCode())) {
								CommUtil.closeProgress();
								ToastUtil
										.showLong(CompleteInfoActivity.this, "提交成功");

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("taskScore",
										responce.getTaskScore());
								intent.putExtras(bundle);
								intent.setClass(CompleteInfoActivity.this,
										TaskCompleteActivity.class);
								startActivity(intent);
								finish();

							} else {
								CommUtil.closeProgress();
								ToastUtil
										.showLong(
												CompleteInfoActivity.this,
												getString(R.string.request_fail));
							}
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
								ToastUtil
										.showLong(
												CompleteInfoActivity.this,
												getString(R.string.request_fail));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		} else {
			// An invalid ID ends the submit here with a toast, and no request is sent.
			ToastUtil.showLong(this, "身份证格式不正确!");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
