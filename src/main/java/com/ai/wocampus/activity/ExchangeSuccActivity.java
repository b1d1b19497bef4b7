/*
 * Confirmation screen shown after a successful exchange. It displays the product name passed in
 * the "productName" extra and offers a ShareSDK one-key share panel. Its return button closes this
 * screen together with the exchange list and, when one exists, the sign-in screen.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ai.wocampus.R;

public class ExchangeSuccActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_info;
	private Button btn_share_happiness;
	private Button btn_return_home;
	private String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangesucc);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// This is read before initView, which builds the message text from it.
			productName = bundle.getString("productName"); // 取出订阅产品名称
		}
		
		initBack();
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("兑换成功");
		tv_info = (TextView) this.findViewById(R.id.tv_order_info);
		tv_info.setText("恭喜您已成功订阅" + productName);

		btn_share_happiness = (Button) this.findViewById(R.id.btn_share_happiness);
		btn_share_happiness.setOnClickListener(ExchangeSuccActivity.this);
		
		btn_return_home = (Button) this.findViewById(R.id.btn_retrun_home);
		btn_return_home.setOnClickListener(ExchangeSuccActivity.this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_happiness:
			showShare();
			break;
		case R.id.btn_retrun_home:
			finish();
			// ExchangeActivity.instance is used without a null check, so it must hold a live
			// instance whenever this screen is shown; SignInActivity.instance is checked and
			// optional.
			ExchangeActivity.instance.finish();
			if(SignInActivity.instance!=null){
				SignInActivity.instance.finish();
			}

			break;
		default:
			break;
		}

	}

	// 分享工具
	 private void showShare() {
			// The SDK is initialised on every share, before the OnekeyShare builder is configured
			// and shown.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
	        // 关闭sso授权
	        oks.disableSSOWhenAuthorize();

	        // 分享时Notification的图标和文字
	        oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
	        // title标题
	        oks.setTitle(getResources().getString(R.string.app_name));
	        // titleUrl是标题的网络链接
	        oks.setTitleUrl("http://www.portal.example");
	        // text是分享文本
	        oks.setText("我用掌沃湖北沃币兑换功能成功兑换了"+productName+"业务,套餐如此划算，你还不赶快行动？");
	        // imagePath是图片的本地路径
	        oks.setImagePath("drawable://2130837619");
			//网络图片的url
	        oks.setImageUrl("http://images.example/launch_wo.png");
			oks.setUrl("http://www.portal.example");
			oks.setComment("分享");
			oks.setSite("wocampus");
			oks.setSiteUrl("http://www.portal.example");

	        // 是否直接分享
	        oks.setSilent(false);
	        // 设置对话框样式 正常
	        oks.setDialogMode();

	        oks.setEditPageBackground(null);

			// Because silent mode is off, the user gets an editable share page rather than a
			// direct post, and the share text embeds productName.
			oks.show(this);
	}

}
