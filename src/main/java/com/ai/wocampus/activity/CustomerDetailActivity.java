/*
 * Shows the web page whose URL arrives in the "Send_Data1" intent extra, in a WebView with
 * JavaScript enabled. Links inside the page load in the same WebView. Load errors are logged and
 * the WebView's child views removed, and long presses are consumed. The top-bar back button
 * finishes the activity.
 */
package com.ai.wocampus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ai.wocampus.R;

public class CustomerDetailActivity extends BaseActivity
{
	private WebView m_wvCustomerDetail=null;
	private String  m_strPath="";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		setTitle(R.string.customerarea_detail);
		// Read before initView, which loads this path as its last step.
		m_strPath=getIntent().getStringExtra("Send_Data1");		
		initView();
		InitBackEx();
	}

	private void InitBackEx()
	{   //返回事件
		Button bt=(Button)findViewById(R.id.btn_topBar_back);
		bt.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				CustomerDetailActivity.this.finish();
			}
		});
				
	}
	//清理内存
	private void WebViewAge_CleanMemory() 
	{
		// Clears session cookies and the WebView's cache and history; m_wvCustomerDetail must
		// already have been set by initView.
		CookieSyncManager.createInstance(this);
		  CookieSyncManager.getInstance().startSync();
		  CookieManager.getInstance().removeSessionCookie();
		  m_wvCustomerDetail.clearCache(true);
		  m_wvCustomerDetail.clearHistory();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void initView() 
	{
		super.initView();
		
		m_wvCustomerDetail=(WebView)findViewById(R.id.webCustomerDetail);
		
		// Enable JavaScript
		m_wvCustomerDetail.getSettings().setJavaScriptEnabled(true);		
		m_wvCustomerDetail.setWebChromeClient(new WebChromeClient()
		{
			//自定义浏览器
			   public void onProgressChanged(WebView view, int progress) 
			   {
				   Log.e("Main","Progress : " + progress);
				   				
			   }		
		});
        
        m_wvCustomerDetail.setWebViewClient(new WebViewClient()
        {
        	// Returning true after loadUrl keeps link navigation inside this WebView.
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        	//出错时调用该函数
        	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
        	{
        		Log.e("Main","ErrorID : " + errorCode + ", Error: " + description + ", Failed :" + failingUrl);
        		Log.e("Main","Count: " + view.getChildCount());
        		// Removes child views one at a time from index 0 until none are left.
        		while( view.getChildCount() > 0 )
        			view.removeViewAt(0);
        	}
        });

        m_wvCustomerDetail.setOnLongClickListener(new View.OnLongClickListener()
        {
			@Override
			public boolean onLongClick(View v) 
			{
				
				// Returning true marks the long press as handled, so the WebView's own long-press
				// handling does not run.
				return true;
			}
        });       
        m_wvCustomerDetail.loadUrl(m_strPath);
	}

	
}
