/*
 * Registration form with email, phone and password fields. Each field has a delete icon that a
 * TextWatcher shows only while the field has text; tapping the icon empties the field, which fires
 * the watcher again and hides the icon. A show button reveals the password only while it is held.
 * requestRegister checks the email and the optional phone number, then posts all three values to
 * the server's register endpoint and closes the screen on a "0000" reply.
 */
package com.ai.wocampus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.ResLoginInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	private ImageView phonedel, pwddel, maildel;
	private EditText mailEt, phoneEt, pwdEt;
	private Button registerBtn, showBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("注册");
		showBtn = (Button) findViewById(R.id.btn_show);
		showBtn.setOnTouchListener(this);
		registerBtn = (Button) findViewById(R.id.btn_register);
		registerBtn.setOnClickListener(this);
		maildel = (ImageView) findViewById(R.id.btn_email_delete);
		maildel.setOnClickListener(this);
		phonedel = (ImageView) findViewById(R.id.btn_phone_delete);
		phonedel.setOnClickListener(this);
		pwddel = (ImageView) findViewById(R.id.btn_password_delete);
		pwddel.setOnClickListener(this);
		mailEt = (EditText) findViewById(R.id.et_username);
		mailEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// INVISIBLE keeps the icon's space in the layout while it is hidden.
				if (s.length() > 0) {
					maildel.setVisibility(View.VISIBLE);
				} else {
					maildel.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		phoneEt = (EditText) findViewById(R.id.et_phone);
		phoneEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					phonedel.setVisibility(View.VISIBLE);
				} else {
					phonedel.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		pwdEt = (EditText) findViewById(R.id.et_password);
		pwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					pwddel.setVisibility(View.VISIBLE);
				} else {
					pwddel.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone_delete:
			// Clearing the text runs the field's watcher, which hides this icon.
			phoneEt.setText("");
			break;
		case R.id.btn_password_delete:
			pwdEt.setText("");
			break;
		case R.id.btn_email_delete:
			mailEt.setText("");
			break;
		case R.id.btn_register:
			requestRegister();
			break;
		default:
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_show:
			// show the password while the button is held down
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release, the masked variation is restored together with the text class, so
				// the field hides its characters again.
				pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		default:
			break;
		}
		// Returning false lets the button keep its normal touch handling, such as its pressed
		// state.
		return false;
	}

	public void requestRegister() {
		clearParams();
		// The progress dialog opens before validation, so each rejection path below must close it
		// again.
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		String userMail = mailEt.getText().toString().trim();
		// The email must pass CommUtil.isEmail; otherwise nothing is sent.
		if (!CommUtil.isEmail(userMail)) {
			ToastUtil.showLong(this, "请输入合法的邮箱");
			CommUtil.closeProgress();
		} else {
			String phonenum = phoneEt.getText().toString().trim();
			// The phone number is optional: an empty value skips the format check and is sent as
			// an empty string, while a non-empty value must pass isMobileNum.
			if (!CommUtil.isMobileNum(phonenum) && !phonenum.trim().equals("")) {
				ToastUtil.showLong(this, "请输入合法的手机号");
				CommUtil.closeProgress();
			} else {
				getParams_2().put("userMail", userMail);
				getParams_2().put("userNumber",phonenum);
				// The password is trimmed but not otherwise checked, so an empty password is sent
				// as it is.
				getParams_2().put("passwd", pwdEt.getText().toString().trim());

				this.getHttpXX().post(this, this.getServerUrl()+"register",
						getParams_2(), new MyHttpResponseHandler<ResLoginInfo>() {
							@Override
							public void onSucc(int resCode, Header[] header,
									ResLoginInfo responce) {
								// Closed before the code is checked, so the dialog goes away on
								// both outcomes.
								CommUtil.closeProgress();
								if (responce != null && "0000".equals(responce.getRspCode())) {
									ToastUtil.showLong(RegisterActivity.this, getString(R.string.register_succ));
									// Only a "0000" reply closes the screen; on any other reply
									// the user stays on the form to try again.
									finish();
								}else{
									ToastUtil.showLong(RegisterActivity.this, getString(R.string.register_fail));
								}
							}

							@Override
							public void onFail(int resCode, Header[] header,
									byte[] responce, Throwable throwable) {
								try {
										CommUtil.closeProgress();
										// The failure is logged without the throwable's message.
										LogTag.i(RegisterActivity.this, "register fail: ");
										ToastUtil.showLong(RegisterActivity.this, getString(R.string.register_fail));
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						});
			}
		}

	}
}
