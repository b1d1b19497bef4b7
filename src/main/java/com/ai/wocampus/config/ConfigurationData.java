/*
 * Reads and writes string settings in one private SharedPreferences file named wocampus, through a
 * lazily created shared instance. No Context is stored, so every call takes one.
 */
package com.ai.wocampus.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (the logged-in user, remembered number and password) in one
 * SharedPreferences file.
 */
public class ConfigurationData {

	private static final String SP_NAME = "wocampus";
	private static ConfigurationData instance = null;

	public static ConfigurationData getInstance() {
		if (instance == null) {
			instance = new ConfigurationData();
		}
		return instance;
	}

	private SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public String readSpDataString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public void saveSpDataString(Context context, String key, String value) {
		// commit writes synchronously and blocks the caller until the file is saved.
		getSp(context).edit().putString(key, value).commit();
	}
}
