/*
 * Hosts a second web page inside the app, set up the same way as the mall screen. onCreate sets
 * the layout and title and stores a fixed start address, then initView sets up a
 * JavaScript-enabled WebView and loads it. Link taps stay in the same WebView, load errors remove
 * the view's children, and long presses are swallowed. InitBackEx runs last and points the top-bar
 * back button at finish().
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

public class ScoreParadiseActivity extends BaseActivity{
	private WebView m_wvScoreParadise = null;
	private String m_strPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreparadise);
		setTitle(R.string.score_paradise);
		m_strPath = "http://rewards.example";
		initView();
		InitBackEx();
	}
    
    private void InitBackEx()
    {
    	Button bt = (Button)findViewById(R.id.btn_topBar_back);
    	bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScoreParadiseActivity.this.finish();
			}
    		
    	});
    }
    
    /**
     * Removes session cookies and clears the WebView cache and history; it uses m_wvScoreParadise,
     * so it needs initView to have run first.
     */
    private void WebViewAge_CleanMemory()
    {
    	CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        m_wvScoreParadise.clearCache(true);
        m_wvScoreParadise.clearHistory();
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView(){
		super.initView();
		m_wvScoreParadise = (WebView)findViewById(R.id.webScoreParadise);
		m_wvScoreParadise.getSettings().setJavaScriptEnabled(true);
		
		m_wvScoreParadise.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.e("Main", "Progress : " + newProgress);
			}
		});
		m_wvScoreParadise.setWebViewClient(new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the URL here and returning true keeps every followed link inside this
		        // WebView instead of handing it to another app.
		        view.loadUrl(url);
		        return true;
		    }
		    
		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description,
		    		String failingUrl) {
		    	Log.e("Main", "ErrorID : " + errorCode + ", Error: " + description + ", Failed :" + failingUrl);
		    	
		    	Log.e("Main", "Count: " + view.getChildCount());
		    	// Always removes index 0, because the remaining children shift down after each
		    	// removal, until the WebView has no child views left.
		    	while(view.getChildCount() > 0)
		    	     view.removeViewAt(0);
		    }
		});
		
		m_wvScoreParadise.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// Returning true marks the long press as handled, so the WebView's default
				// long-press behaviour never starts.
				return true;
			}
		});
		
		m_wvScoreParadise.loadUrl(m_strPath);
	}
}
