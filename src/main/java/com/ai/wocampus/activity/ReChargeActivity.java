/*
 * Hosts an external recharge page in a WebView with JavaScript enabled and a WebAppInterface
 * exposed to the page as "Android". The back key walks the WebView's history before it leaves the
 * screen.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ai.wocampus.R;

public class ReChargeActivity extends BaseActivity{
	private WebView rechange_wv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initBack();
		setTitle("充值缴费");
		initView();
	}
	
	@Override
	public void initView() {
		super.initView();
		rechange_wv = (WebView) findViewById(R.id.rechange_web);
		rechange_wv.loadUrl("https://upay.10010.com/npfwap/npfMobWap/bankcharge/index.html?version=null&desmobile=8E2104B024B5116C9EA24F8EE55A29A8#/bankcharge");
		// With a WebViewClient set, links the page follows load inside this WebView instead of
		// opening an external browser.
		rechange_wv.setWebViewClient(new WebViewClient());
		WebSettings ws = rechange_wv.getSettings(); 
		ws.setJavaScriptEnabled(true);
		rechange_wv.addJavascriptInterface(new WebAppInterface(this), "Android");  
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // The key reaches the default handling only when there is no earlier page to return to.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && rechange_wv.canGoBack()) {  
	    	rechange_wv.goBack();  
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}  
}
