/*
 * Shows a login screen where the user signs in with either a phone number or an email account, and
 * two radio buttons choose which by flipping the type flag. On creation it builds the views, stops
 * push, reads the installed version number and posts a version query. The reply may open a forced
 * or an optional update dialog, and either one downloads the app package on a background thread.
 * Login posts the number, password, device id and platform to a login endpoint whose host the
 * hidden IP field can override. On a "0000" reply it writes account values to shared preferences
 * through ConfigurationData and opens MainActivity. The stored "state" value decides whether the
 * next visit pre-fills the phone credentials.
 */
package com.ai.wocampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResLoginInfo;
import com.ai.wocampus.entity.ResVersionInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;
import com.ai.wocampus.utils.UpdateVersionUtil;

import org.apache.http.Header;

/**
 * 预登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	// 控件定义
	private EditText etUsername;
	private EditText etPWD;
	private EditText etIp;
	private Button btnLogin;
	private Button btnForgetPWD;
	private Button btnIp;
	private ImageView btnPWDDel;
	private ImageView btnPhoneDel;
	private RadioButton normalBtn;
	private RadioButton phoneBtn;
	private TextView tvPhone;
	/**
	 * True while the email radio (radio0) is checked and false after radio1 is checked; it starts
	 * false, so phone mode applies until radio0 is chosen. It drives the validation in
	 * requestLogin, which preference keys are written and read, and how forgot-password behaves.
	 */
	private boolean type=false;
	/**
	 * Filled in requestLogin from the text boxes. The success callbacks store these fields rather
	 * than rereading the boxes, so the saved values are the ones that were sent.
	 */
	private String userName;
	private String pwd;
	ImageView img_lock;
	ImageView img_phone;
	/**
	 * Set by getVersion and compared in the checkVersion reply against the server's latest and
	 * lowest versions.
	 */
	private Double dVersionNum;
	/**
	 * Replaced by a new instance each time an update is confirmed. The UI thread creates it and
	 * the download thread then uses it.
	 */
	UpdateVersionUtil updateVersionUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.login);
		getBack().setVisibility(View.GONE);
		// 初始化页面控件
		initView();
		// 设置控件监听
		setListenner();
		// Push delivery through JPush is stopped as soon as the login screen is created.
		JPushInterface.stopPush(this);
		Log.i("msg", this.getClass().getSimpleName());
		// getVersion has to run before checkVersion because the version reply compares against
		// dVersionNum. initView also has to run first because checkVersion reads the IP field.
		getVersion();
		// 检测版本
		checkVersion();		
		
	}
	/**
	 * 获取版本信息
	*/
	public void getVersion(){
		// 获取packagemanager的实例
		PackageManager pm = getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			// The version name is read as a decimal number, so "1.2" becomes 1.2. A name that is
			// not a plain number makes parseDouble throw NumberFormatException, which the catch
			// below does not handle.
			dVersionNum = Double.parseDouble(info.versionName);
			String name = info.versionName;
			int code = info.versionCode;
			System.out.println("name:" + name);
			System.out.println("code" + code);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void initView() {
		super.initView();		
		// 顶部右边按钮
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Turns the top bar's right button into a white "register" text button pinned to the
		// right. Its clicks reach onClick under btn_topBar_funcR.
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setText("注册");
		getFuncR().setTextSize(20f);
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setOnClickListener(this);
		// Both radio buttons report to the same onCheckedChanged, which sets type and swaps the
		// pre-filled credentials.
		normalBtn = (RadioButton) findViewById(R.id.radio0);
		normalBtn.setOnCheckedChangeListener(this);
		phoneBtn = (RadioButton) findViewById(R.id.radio1);
		phoneBtn.setOnCheckedChangeListener(this);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_lock = (ImageView) findViewById(R.id.img_lock);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		etUsername = (EditText) findViewById(R.id.et_username);
		etPWD = (EditText) findViewById(R.id.et_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnForgetPWD = (Button) findViewById(R.id.btn_forget_pwd);
		btnPhoneDel = (ImageView) findViewById(R.id.btn_phone_delete);
		btnPWDDel = (ImageView) findViewById(R.id.btn_password_delete);
		etIp = (EditText) findViewById(R.id.et_ip);
		btnIp = (Button) findViewById(R.id.btn_ip);

		// 用户名输入框字符串发生变化的后台响应事件
		etUsername.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				s.length();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		// 密码输入框字符串发生变化的后台响应事件
		etPWD.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				s.length();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		
		// "state" defaults to "0". Only a phone-mode login writes "1" and an email login writes
		// "0", so only a most-recent phone login pre-fills the boxes here.
		String state = ConfigurationData.getInstance().readSpDataString(
				LoginActivity.this, "state", "0");

		if(state.equals("1")){
			// These are the phone-mode keys. The email password lives under "userpwd" and is only
			// shown when radio0 is checked.
			etUsername.setText(ConfigurationData.getInstance().readSpDataString(
					this, "mobileno", ""));
			etPWD.setText(ConfigurationData.getInstance().readSpDataString(this, "password", ""));
		}
		
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // The WebView is looked up and set up again on every resume. The settings are applied
		 // after the first loadUrl, so they take effect for the reloads and the second load that
		 // follow.
		 openView = (WebView) findViewById(R.id.open_web);  
		 WebSettings webSettings =  openView.getSettings();
		// 页面跳转在当前WebView中处理
		 openView.setWebViewClient(new WebViewClient() );  
		 openView.loadUrl("http://wap.operator.example");  
		 webSettings.setJavaScriptEnabled(true);   
		//支持插件 
		 webSettings.setPluginState(WebSettings.PluginState.ON);   
		//设置是否允许脚本窗口
		 webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     
		//开启 DOM storage API 功能  
		 webSettings.setDomStorageEnabled(true);  
		 openView.reload();
		 openView.loadUrl("http://203.0.113.10/reProfile.jsp#reProfile_section");  
		 openView.reload();
	}
	/**
	 * Assigned in onResume, so it stays null until the activity has resumed once.
	 */
	public WebView openView;
	/**
	 * All five buttons share this activity's onClick, which dispatches on the view id.
	 */
	public void setListenner() {
		// 按钮监听
		btnLogin.setOnClickListener(this);
		btnForgetPWD.setOnClickListener(this);
		btnPhoneDel.setOnClickListener(this);
		btnPWDDel.setOnClickListener(this);
		btnIp.setOnClickListener(this);
	}

	// 登录请求
	public void requestLogin() {
		// Parameters are cleared before any are put, the same order that requestPassword and
		// checkVersion use.
		clearParams();
		// The progress dialog opens before validation, so every way out closes it: invalid email,
		// invalid phone number, and the success and failure callbacks.
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		userName = etUsername.getText().toString();
		pwd = etPWD.getText().toString();
		
		if (CommUtil.isMobileNum(userName) || type == true ) {
			if(type==true){
				if(!CommUtil.isEmail(userName)){
					ToastUtil.showLong(LoginActivity.this, "请输入合法的邮箱号");
					CommUtil.closeProgress();
				}else{
					// The email address travels under the same "userNumber" key that a phone
					// number uses.
					getParams_2().put("userNumber", userName);// 手机号或者邮箱号

					getParams_2().put("passwd", pwd);// 密码
					getParams_2().put("userToken", CommUtil.getAndroidId(this));// 设备token号
					getParams_2().put("fromSystem", "ANDROID");// 设备类型
					String serverUrl = "http://wap.campus.example/woSchool/mvc/";
					// Non-empty text in the IP field replaces the default host after trimming, and
					// the "/woSchool/mvc/" path is kept. This happens even while the field is
					// hidden.
					if (!TextUtils.isEmpty(etIp.getText().toString())) {
						serverUrl = "http://" + etIp.getText().toString().trim()
								+ "/woSchool/mvc/";
					}
					getHttpXX().post(
							this,
							serverUrl + "login", getParams_2(),
							new MyHttpResponseHandler<ResLoginInfo>() {
		
								@Override
								public void onSucc(int resCode, Header[] header,
										ResLoginInfo responce) {
									// Success needs both a non-null response and rspCode "0000".
									// Anything else shows login_fail, and the progress dialog is
									// closed afterwards in both cases.
									if (responce != null
											&& "0000"
													.equals(responce.getRspCode())) {
										// type is read when the reply arrives, so the radio
										// selection at that moment decides which keys are stored.
										if(type==true){
											System.out.println("邮箱登录");
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"userid",
															responce.getUserId());
											ConfigurationData.getInstance()
											.saveSpDataString(
													LoginActivity.this,
													"usertype",
													responce.getUserType());
										//登录手机号userName
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"mobileno",
															userName);
											// the email account's screens read it as username
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"username",
															userName);
										//pwd登录密码                      
											ConfigurationData.getInstance()
											.saveSpDataString(
													LoginActivity.this,
													"userpwd",
													pwd);
											
											// Writing "0" means initView will not pre-fill the
											// phone keys on the next visit after an email login.
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"state", "0");
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"",
															responce.getCitycode());
								
										}else{
											// In phone mode the password is kept under "password",
											// and "state" is set to "1" so that initView pre-fills
											// both boxes next time.
											System.out.println("手机登录");
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"userid",
															responce.getUserId());
											ConfigurationData.getInstance()
											.saveSpDataString(
													LoginActivity.this,
													"usertype",
													responce.getUserType());
										//登录手机号userName
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"mobileno",
															userName);
										//pwd登录密码
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"password",
															pwd);
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"state", "1");
											ConfigurationData.getInstance()
													.saveSpDataString(
															LoginActivity.this,
															"",
															responce.getCitycode());
											
							
										}
										LogTag.i(LoginActivity.this, "login onSucc: "
												+ responce.getRspCode() + "--"
												+ responce.getRspDesc() + "--"
												+ responce.getUserId());
										// MainActivity is launched and then this activity
										// finishes, so going back does not return to the login
										// screen.
										launch(MainActivity.class);
										finish();
									} else {
										ToastUtil.showLong(LoginActivity.this,
												LoginActivity.this.getString(R.string.login_fail));
					
									}
									CommUtil.closeProgress();
								}
					
								@Override
								public void onFail(int resCode, Header[] header,
										byte[] responce, Throwable throwable) {
									try {
										CommUtil.closeProgress();
										LogTag.i(LoginActivity.this, "login onFail: ");
					
										ToastUtil.showLong(LoginActivity.this,
												LoginActivity.this.getString(R.string.login_fail));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			}else{
				// Phone-mode request with the same parameters and host override as the email
				// branch. Its callback checks type again at reply time, so the phone keys are
				// stored unless the radio was switched in the meantime.
				getParams_2().put("userNumber", userName);// 手机号或者邮箱号

				getParams_2().put("passwd", pwd);// 密码
				getParams_2().put("userToken", CommUtil.getAndroidId(this));// 设备token号
				getParams_2().put("fromSystem", "ANDROID");// 设备类型
				String serverUrl = "http://wap.campus.example/woSchool/mvc/";
				if (!TextUtils.isEmpty(etIp.getText().toString())) {
					serverUrl = "http://" + etIp.getText().toString().trim()
							+ "/woSchool/mvc/";
				}
				getHttpXX().post(
						this,
						serverUrl + "login", getParams_2(),
						new MyHttpResponseHandler<ResLoginInfo>() {
	
							@Override
							public void onSucc(int resCode, Header[] header,
									ResLoginInfo responce) {
								if (responce != null
										&& "0000"
												.equals(responce.getRspCode())) {
									if(type==true){
										System.out.println("邮箱登录");
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"userid",
														responce.getUserId());
										ConfigurationData.getInstance()
										.saveSpDataString(
												LoginActivity.this,
												"usertype",
												responce.getUserType());
									//登录手机号userName
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"mobileno",
														userName);
									//pwd登录密码                      
										ConfigurationData.getInstance()
										.saveSpDataString(
												LoginActivity.this,
												"userpwd",
												pwd);
										
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"state", "0");
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"",
														responce.getCitycode());
									
									}else{
										System.out.println("手机登录");
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"userid",
														responce.getUserId());
										ConfigurationData.getInstance()
										.saveSpDataString(
												LoginActivity.this,
												"usertype",
												responce.getUserType());
									//登录手机号userName
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"mobileno",
														userName);
									//pwd登录密码
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"password",
														pwd);
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"state", "1");
										ConfigurationData.getInstance()
												.saveSpDataString(
														LoginActivity.this,
														"",
														responce.getCitycode());
										
						
									}
									LogTag.i(LoginActivity.this, "login onSucc: "
											+ responce.getRspCode() + "--"
											+ responce.getRspDesc() + "--"
											+ responce.getUserId());
									launch(MainActivity.class);
									finish();
								} else {
									ToastUtil.showLong(LoginActivity.this,
											LoginActivity.this.getString(R.string.login_fail));
				
								}
								CommUtil.closeProgress();
							}
				
							@Override
							public void onFail(int resCode, Header[] header,
									byte[] responce, Throwable throwable) {
								try {
									CommUtil.closeProgress();
									LogTag.i(LoginActivity.this, "login onFail: ");
				
									ToastUtil.showLong(LoginActivity.this,
											LoginActivity.this.getString(R.string.login_fail));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}			
			
		} else {
			// Reached only in phone mode when isMobileNum rejects the text. The progress dialog
			// opened above is closed here.
			ToastUtil.showLong(this, "请输入合法的联通手机号");
			CommUtil.closeProgress();
		}

		
	}

	// 忘记密码请求
	public void requestPassword(String email) {

		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		// The email is checked again only when type is true. When type is false the address is
		// posted without a check.
		if (type == true && !CommUtil.isEmail(email)) {
			ToastUtil.showLong(this, "请输入合法的邮箱号");
			CommUtil.closeProgress();
		} else {
			getParams_2().put("userMail", email);

			// The URL comes from getServerUrl rather than the IP-field override that login and the
			// version query use.
			getHttpXX().post(this,
					getServerUrl() + "forget",
					getParams_2(), new MyHttpResponseHandler<ResLoginInfo>() {

						@Override
						public void onSucc(int resCode, Header[] header,
								ResLoginInfo responce) {
							// A "0000" reply shows email_success. Any other reply, including null,
							// shows email_fail.
							if (responce != null
									&& "0000"
											.equals(responce.getRspCode())) {
								LogTag.i(LoginActivity.this, "email onSucc: "
										+ responce.getRspCode() + "--"
										+ responce.getRspDesc() + "--"
										+ responce.getUserId());
								ToastUtil.showLong(LoginActivity.this,
										LoginActivity.this.getString(R.string.email_success));
							} else {
								ToastUtil.showLong(LoginActivity.this,
										LoginActivity.this.getString(R.string.email_fail));

							}
							CommUtil.closeProgress();
						}

						@Override
						public void onFail(int resCode, Header[] header,
								byte[] responce, Throwable throwable) {
							try {
								CommUtil.closeProgress();
								LogTag.i(LoginActivity.this, "email onFail: ");

								ToastUtil.showLong(LoginActivity.this,
										LoginActivity.this.getString(R.string.email_fail));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	private void sendMsg() {
		Uri smsToUri = Uri.parse("smsto:10010");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra("sms_body", "405");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			requestLogin();
			break;
		// Either delete button clears both saved phone-mode keys, "mobileno" and "password",
		// although only its own box on screen is emptied. The email-mode "userpwd" key is left in
		// place.
		case R.id.btn_phone_delete:
			etUsername.setText("");
			ConfigurationData.getInstance().saveSpDataString(
					LoginActivity.this, "mobileno", "");
			ConfigurationData.getInstance()
			.saveSpDataString(
					LoginActivity.this,
					"password",
					"");
			break;
		case R.id.btn_password_delete:
			etPWD.setText("");
			ConfigurationData.getInstance().saveSpDataString(
					LoginActivity.this, "mobileno", "");
			ConfigurationData.getInstance()
			.saveSpDataString(
					LoginActivity.this,
					"password",
					"");
			break;
		case R.id.btn_forget_pwd:
			// 弹出对话框询问修改密码的邮箱 

		if (type==true) {
				final EditText inputEmail = new EditText(this);               
				AlertDialog.Builder builder = new AlertDialog.Builder(this);               
				builder.setMessage("请输入邮箱地址");               
				builder.setTitle("提示");               
				builder.setView(inputEmail).setNegativeButton( "取消" , null );               
				builder.setPositiveButton( "发送" , new DialogInterface.OnClickListener() {  
				               
				          @Override                   
				          public void onClick(DialogInterface dialog, int which) {
				        	  String email_string = inputEmail.getText().toString();
				        	  // An invalid address only shows a toast. The AlertDialog's positive
				        	  // button still dismisses the dialog, so the user has to reopen it.
				        	  if (!CommUtil.isEmail(email_string)) {
									ToastUtil.showLong(LoginActivity.this, "请输入合法的邮箱号");
								}else{
				        	  requestPassword(inputEmail.getText().toString());}}               
				      });        
				      builder.show();    
			}
			else{
		        launch(ForgetPwdActivity.class);
			}
	        
			break;
		// Only the views are hidden. The typed host stays in the field and still overrides the
		// server in later login and version requests.
		case R.id.btn_ip:
			etIp.setVisibility(View.GONE);
			btnIp.setVisibility(View.GONE);
			break;

		case R.id.btn_topBar_funcR:
			launch(RegisterActivity.class);
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item id 1 reveals the IP field and its hide button. Every other id is passed to the
		// superclass, whose result is returned.
		boolean flag = true;
		switch (item.getItemId()) {
		case 1:
			etIp.setVisibility(View.VISIBLE);
			btnIp.setVisibility(View.VISIBLE);
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonview, boolean isChecked) {
		
		// Only the checked event acts, so the unchecked event from the other radio button is
		// ignored. Both modes read the username from the shared "mobileno" key.
		switch (buttonview.getId()) {
		case R.id.radio0:
		    if(isChecked){	
		    	img_phone.setImageResource(R.drawable.account);
		    	tvPhone.setText(this.getResources().getString(R.string.account));
				etUsername.setText(ConfigurationData.getInstance().readSpDataString(
						LoginActivity.this, "mobileno", ""));
				

				etPWD.setText(ConfigurationData.getInstance().readSpDataString(
						LoginActivity.this, "userpwd", ""));
				// The input type only changes the keyboard. Real validation happens in
				// requestLogin.
				etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);  
				type = true;
		    }
			break;
		case R.id.radio1:
			if(isChecked){
				img_phone.setImageResource(R.drawable.phone);
				tvPhone.setText(this.getResources().getString(R.string.username));
				etUsername.setText(ConfigurationData.getInstance().readSpDataString(
						LoginActivity.this, "mobileno", ""));

				etPWD.setText(ConfigurationData.getInstance().readSpDataString(
						LoginActivity.this, "password", ""));
				etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
				type = false;
			}
		
			break;
		}
		
	}
	
	/**
	 * 检测版本信息
	*/
	private boolean checkVersion() {

		// Only "fromSystem" is sent. The host override is read from the IP field at this point,
		// which is still the initial state when called from onCreate.
		clearParams();
		
		getParams_2().put("fromSystem", "ANDROID");// 设备类型
		String serverUrl = "http://wap.campus.example/woSchool/mvc/";
		if (!TextUtils.isEmpty(etIp.getText().toString())) {
			serverUrl = "http://" + etIp.getText().toString().trim()
					+ "/woSchool/mvc/";
		}
		getHttpXX().post(this,
				serverUrl + "queryVersion", getParams_2(),
				new MyHttpResponseHandler<ResVersionInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResVersionInfo responce) {
						System.out.println(responce);
						// A null reply or a code other than "0000" shows nothing and the user
						// stays on the login screen.
						if (responce != null&& "0000".equals(responce.getRspCode())) {
							System.out.println(responce.getAppVersion().toString());
								// Versions are compared as doubles. With installed 1.2, lowest 1.5
								// and latest 1.8, the forced dialog opens. With installed 1.5, the
								// optional dialog opens. With installed 1.8, nothing is shown. As
								// a number "1.10" reads as 1.1, so it counts as lower than 1.9.
								Double dVersion = Double.parseDouble(responce.getAppVersion().toString());
								Double dVersionLowest = Double.parseDouble(responce.getAppVersionLowest().toString());
								//如果低于服务器最低版本  
								if ( dVersionNum < dVersionLowest ) {
	
									// The forced dialog has only a confirm button and cannot be
									// cancelled by back or by an outside touch, so the user cannot
									// dismiss it without starting the download.
									AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
									builder.setMessage("您需要更新当前版本,否则无法正常使用该软件?");
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,int whichButton) {
													 // The download dialog is set up here on the UI
													 // thread, and then startUpdate runs on a new thread
													 // so the download stays off the main thread.
													 updateVersionUtil= new UpdateVersionUtil(LoginActivity.this, "http://wap.campus.example/woSchool/android/WoCampus.apk");
													 updateVersionUtil.InitDownLoadDialog();
													 new Thread() {
													     @Override
													     public void run() {
													         //进行下载任务    
													    	 updateVersionUtil.startUpdate();   
													     }
													  }.start();
												}
											});
	
									AlertDialog alertDialog = builder.create();
									alertDialog.setCancelable(false);
									alertDialog.setCanceledOnTouchOutside(false);
									alertDialog.show();
									
	
								} else if ( dVersionNum >= dVersionLowest
										&& dVersionNum < dVersion ) {
									new AlertDialog.Builder(LoginActivity.this)
											.setTitle("提示")
											.setMessage("有新版本更新，是否需要更新?")
											.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int whichButton) {
															setResult(RESULT_OK);  
														    updateVersionUtil= new UpdateVersionUtil(LoginActivity.this, "http://wap.campus.example/woSchool/android/WoCampus.apk");
														    updateVersionUtil.InitDownLoadDialog();
														    new Thread() {
													     @Override
													     	public void run() {
													        // 进行下载任务    
													    	 updateVersionUtil.startUpdate();   
													     }}.start();
														}														
													})
											.setNegativeButton("取消",new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int whichButton) {
															
															
														}
													}).show();
								}					
							
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							// A network failure shows request_fail and also closes any open
							// progress dialog.
							CommUtil.closeProgress();
							LogTag.i(LoginActivity.this, "请检测网络是否畅通");

							ToastUtil.showLong(LoginActivity.this,
									LoginActivity.this.getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		// Always returns true because the request is asynchronous, and the outcome is only handled
		// in the callbacks.
		return true;
	}
}
