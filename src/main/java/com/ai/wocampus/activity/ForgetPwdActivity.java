/*
 * One button opens the device's messaging app with the recipient and message body already filled
 * in; nothing is sent until the user sends it there.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ai.wocampus.R;

/**
 * 手机号找回密码：向10010发送短信"405"获取服务密码
 */
public class ForgetPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		setTitle(R.string.forget_pwd_title);
		initBack();
		findViewById(R.id.btn_send_sms).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10010"));
				intent.putExtra("sms_body", "405");
				startActivity(intent);
			}
		});
	}
}
