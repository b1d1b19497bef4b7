/*
 * Turns the top bar's right button into a white "分享" text button and, when it is tapped, opens a
 * share dialog. initView restyles and wires that button, and the shared click listener passes only
 * the btn_topBar_funcR id on to initShare. initShare sets up the share SDK and then builds a
 * OnekeyShare with a notification, title, text, image, links and a comment before showing it.
 */
package com.ai.wocampus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ai.wocampus.R;

/**
 * 邀请好友
 **/
public class InviteFriendsActivity extends BaseActivity {
	
	/**
	 * Ids other than btn_topBar_funcR match no case, so clicks on them do nothing.
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_topBar_funcR:
				System.out.println("分享");
				initShare();
				break;
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitefriends);

		initBack();
		initView();
	}
	
	@Override
	public void initView(){
		setTitle("邀请好友使用掌沃湖北");
		// The button is pinned to the parent's right edge and centred vertically; these params
		// replace whatever layout params it had.
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);

		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setText("分享");
		getFuncR().setTextSize(20);
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);

		//设置按钮的点击动作
		getFuncR().setOnClickListener(myClickListener);
	}
	
	private void initShare(){
		// The SDK is initialised on each share tap, before the OnekeyShare is created and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		//分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
		//标题
		oks.setTitle(getResources().getString(R.string.app_name));
		//titleUrl是标题的网络链接，仅在人人网，QQ空间和微信使用，否则可以不提供  
		oks.setTitleUrl("http://www.share-site.example");
		//text是分享文本，所有平台都需要这个字段  
		
		oks.setText("我用掌沃湖北成功订购了QQQQQQQ,套餐如此划算，你还不赶快行动？？");
		//分享网络图片，新浪微博分享网络图片需要通过审核后申请高级写入接口，否则请注释掉测试新浪微博  
		oks.setImageUrl("http://www.baidu.com/img/bdlogo.png");
		// url仅在微信（包括好友和朋友圈）中使用  
		oks.setUrl("http://www.share-site.example");
		//comment是我对这条分享的评论，仅在人人网和QQ空间使用  
		oks.setComment("分享");
		//site是分享此内容的网站名称，仅在QQ空间使用   
		oks.setSite("wocampus");
		//siteUrl是分享此内容的网站地址，仅在QQ空间使用  
		oks.setSiteUrl("http://www.share-site.example");
		// 启动分享GUI  
		oks.setSilent(false);
		// The edit page is shown as a dialog, since silent mode is off, and no custom background
		// is set.
		oks.setDialogMode();
		oks.setEditPageBackground(null);
		oks.show(this);
	}

}
