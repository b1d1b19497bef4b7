/*
 * The page address is built in onCreate before initView runs. initView turns JavaScript on in the
 * WebView, keeps link navigation inside it, logs progress and load errors, and then loads the
 * page.
 */
package com.ai.wocampus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ai.wocampus.R;

/**
 * 彩票投注: shows the lottery betting web page of the app's server in an embedded WebView.
 */
public class Lottery_TicketActivity extends BaseActivity {
	private WebView m_wvLottery = null;
	private String m_strPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_ticket);
		setTitle(R.string.main_lottery_ticket);
		m_strPath = getServerAdUrl() + "lottery.html";
		initView();
		initBack();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		super.initView();
		m_wvLottery = (WebView) findViewById(R.id.webLotteryTicket);
		// Scripts on the page need JavaScript; the SuppressLint annotation on initView silences
		// the lint warning this call raises.
		m_wvLottery.getSettings().setJavaScriptEnabled(true);

		m_wvLottery.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.i("Lottery", "Progress : " + newProgress);
			}
		});
		m_wvLottery.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this WebView and returning true keeps navigation inside the
				// screen instead of handing it to a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Load errors are only logged; no message is shown to the user.
				Log.e("Lottery", "ErrorID : " + errorCode + ", Error: "
						+ description + ", Failed :" + failingUrl);
			}
		});

		// Consuming long clicks suppresses the WebView's default long-press behaviour.
		m_wvLottery.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		m_wvLottery.loadUrl(m_strPath);
	}

}
