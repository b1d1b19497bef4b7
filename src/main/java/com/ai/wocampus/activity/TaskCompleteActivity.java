/*
 * Screen shown after a task is done. It shows who the user is according to the stored user type
 * and the score passed in as "taskScore". It requests the user's total balance from
 * "common/queryUserWoBi" and fills it in when the response succeeds. The return button closes this
 * screen together with the task and sign-in screens that led to it.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResWoBiInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class TaskCompleteActivity extends BaseActivity implements View.OnClickListener
{
	
	private String type;
	
	private ImageView iv_usertype;
	private Button returnBtn;
	private TextView tvGain;
	private TextView tvAll;
	private TextView tv_username;
	
	private String taskScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskcomplete);
		
		// The user type read here decides in initView which identity text and icon are shown.
		type = ConfigurationData.getInstance().readSpDataString(this,
				"usertype", "");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras, taskScore stays null, and the concatenation in initView shows the
			// word "null" before the unit.
			taskScore = bundle.getString("taskScore");
		}

		initBack();

		initView();
		initData();

	}

	@Override
	protected void initView() {
		super.initView();
		
		tv_username = (TextView) findViewById(R.id.tv_info_no);
		iv_usertype = (ImageView) findViewById(R.id.icon_type);

		// "APP" shows the stored mobile number with a phone icon, and "CUST" shows the stored
		// username with an email icon. Any other type leaves the layout's defaults.
		if (type.equals("APP")) {
			tv_username.setText(ConfigurationData.getInstance().readSpDataString(
					this, "mobileno", ""));
			iv_usertype.setImageResource(R.drawable.img_balance_phone);
		} else if (type.equals("CUST")) {
			tv_username.setText(ConfigurationData.getInstance().readSpDataString(this,
					"username", ""));
			iv_usertype.setImageResource(R.drawable.icon_email);
		}
		
		tvGain = (TextView) findViewById(R.id.tv_score_gain);
		tvGain.setText(taskScore + "沃币");
		tvAll = (TextView) findViewById(R.id.tv_score_all);
		returnBtn = (Button) findViewById(R.id.btn_return);
		returnBtn.setOnClickListener(this);
	}

	private void initData(){
		// The total is fetched after initView, because the callback writes into tvAll, which
		// initView looks up.
		requestWoBi();
	}
	
	//沃币总数
	public void requestWoBi() {
		// The user id comes from stored configuration and is empty when nothing is stored.
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		getHttpXX().post(this,
				getServerUrl() + "common/queryUserWoBi",
				getParams_2(), new MyHttpResponseHandler<ResWoBiInfo>() {
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();

					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(TaskCompleteActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							ResWoBiInfo responce) {
						// A null response or any code other than "0000" closes the dialog, shows
						// the failure toast and leaves tvAll unchanged. Otherwise tvAll shows the
						// returned total as a string.
						if (null == responce
								|| !"0000".equals(responce.getRspCode())) {
							CommUtil.closeProgress();
							ToastUtil.showLong(TaskCompleteActivity.this,
									getString(R.string.request_fail));
							return;
						}
						LogTag.i(TaskCompleteActivity.this, "login onSucc: " + responce.getRspCode()
								+ "--" + responce.getRspDesc() +"--"+responce.getWoBi());
						tvAll.setText(responce.getWoBi());						
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							// If throwable were null, getMessage would throw. The catch then skips
							// the toast instead of crashing.
							LogTag.i(TaskCompleteActivity.this, "login onFail: " + throwable.getMessage());
							ToastUtil.showLong(TaskCompleteActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_return:
			this.finish();
			// Also closes the screens that led here, so returning skips past them.
			// SignInActivity.instance is finished only when it is set.
			WoTaskActivity.instance.finish();
			if(SignInActivity.instance!=null){
				SignInActivity.instance.finish();
			}
			break;
		}
		
	}
}
