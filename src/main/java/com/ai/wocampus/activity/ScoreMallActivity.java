/*
 * Hosts a web page inside the app. onCreate sets the layout and title and stores a fixed start
 * address, then initView configures a JavaScript-enabled WebView and loads that address. Link taps
 * stay in the same WebView, a load error removes the view's children, and long presses are
 * swallowed. InitBackEx runs last and makes the top-bar back button call finish().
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

public class ScoreMallActivity extends BaseActivity{
	private WebView m_wvScoreMall = null;
	private String m_strPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoremall);
		setTitle(R.string.score_mall);
		m_strPath = "http://shop.example";
		initView();
		InitBackEx();
	}
    
    private void InitBackEx()
    {
    	Button bt = (Button)findViewById(R.id.btn_topBar_back);
    	bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScoreMallActivity.this.finish();
			}
    		
    	});
    }
    
    /**
     * Removes session cookies and clears the WebView cache and history; it uses m_wvScoreMall, so
     * initView must have run first.
     */
    private void WebViewAge_CleanMemory()
    {
    	CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        m_wvScoreMall.clearCache(true);
        m_wvScoreMall.clearHistory();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView(){
		super.initView();
		m_wvScoreMall = (WebView)findViewById(R.id.webScoreMall);
		m_wvScoreMall.getSettings().setJavaScriptEnabled(true);
		
		m_wvScoreMall.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.e("Main", "Progress : " + newProgress);
			}
		});
		m_wvScoreMall.setWebViewClient(new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the URL in this same view and returning true keeps every link inside
		        // this WebView instead of handing it to another app.
		        view.loadUrl(url);
		        return true;
		    }
		    
		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description,
		    		String failingUrl) {
		    	Log.e("Main", "ErrorID : " + errorCode + ", Error: " + description + ", Failed :" + failingUrl);
		    	
		    	Log.e("Main", "Count: " + view.getChildCount());
		    	// Removes every child view of the WebView, always taking index 0 because the
		    	// remaining children shift down after each removal.
		    	while(view.getChildCount() > 0)
		    	     view.removeViewAt(0);
		    }
		});
		
		m_wvScoreMall.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's default long-press
				// handling does not run.
				return true;
			}
		});
		
		m_wvScoreMall.loadUrl(m_strPath);
	}
}
