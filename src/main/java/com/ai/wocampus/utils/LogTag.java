package com.ai.wocampus.utils;

import android.util.Log;

/**
 * Logging under a tag: a String, or the caller (its class name).
 */
public class LogTag {

	private static String tag(Object caller) {
		return caller instanceof String ? (String) caller : caller.getClass().getSimpleName();
	}

	public static void i(Object caller, String msg) {
		Log.i(tag(caller), msg);
	}

	public static void d(Object caller, String msg) {
		Log.d(tag(caller), msg);
	}

	public static void e(Object caller, String msg) {
		Log.e(tag(caller), msg);
	}
}
