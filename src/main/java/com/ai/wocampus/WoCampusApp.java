package com.ai.wocampus;

import android.app.Application;

/**
 * The application: it keeps itself for the code that needs a context anywhere.
 */
public class WoCampusApp extends Application {

	private static WoCampusApp instance = null;

	public static WoCampusApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
