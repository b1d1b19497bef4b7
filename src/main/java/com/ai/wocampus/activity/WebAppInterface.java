package com.ai.wocampus.activity;

import android.content.Context;

/**
 * The "Android" object that ReChargeActivity hands to its top-up page's scripts. No page method
 * is called on it yet; a method for the page needs @JavascriptInterface.
 */
public class WebAppInterface {

	public WebAppInterface(Context context) {
	}
}
