/*
 * Turns raw replies from the async HTTP client into typed objects for a subclass. A success body
 * is decoded as UTF-8, parsed with a shared Gson into the subclass's T and passed to onSucc. The
 * exception is the not-login reply while MainActivity.instance is set, which starts LoginActivity
 * in a new, cleared task instead. Transport failures go straight to onFail.
 */
package com.ai.wocampus.net.http;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.utils.LogTag;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;

public abstract class MyHttpResponseHandler<T> extends
		AsyncHttpResponseHandler {
	private final String TAG = "MyHttpResponseHandler";
	private int result;
	private Header[] headers;
	private Throwable throwable;
	private T t = null;
	private static Gson gson = null;

	public abstract void onFail(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error);

	public abstract void onSucc(int statusCode, Header[] headers, T object);

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		this.onFail(statusCode, headers, responseBody, error);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String response = new String(responseBody, "utf-8");
			// This matches the exact text "rspCode":"123456","rspDesc":"not login" with no spaces,
			// so any other spacing or key order is parsed normally. When MainActivity.instance is
			// null there is nothing to start the login screen from, so the reply is parsed too.
			if (!response.contains("\"rspCode\":\"123456\",\"rspDesc\":\"not login\"")
					|| MainActivity.instance == null) {
				// T is read from the direct superclass's type argument, so the handler must be
				// subclassed with a concrete type, as in new MyHttpResponseHandler<ResWoBiInfo>()
				// {...}. With a raw subclass the cast throws, and the exception reaches onFail.
				Type type = ((ParameterizedType) getClass().getGenericSuperclass())
						.getActualTypeArguments()[0];
				t = getGson().fromJson(response, type);
				LogTag.d(TAG, "MyHttpResponseHandler" + "onSuccess: " + response);
				this.onSucc(statusCode, headers, t);

			} else { // 如果Token过期
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setClassName("com.ai.wocampus",
						"com.ai.wocampus.activity.LoginActivity");
				// In this branch neither onSucc nor onFail is called.
				MainActivity.instance
						.startActivity(intent);
			} 

		} catch (Exception e) {
			// A decoding or parse failure, or one in onSucc, is reported as a failure.
			this.onFail(statusCode, headers, responseBody, e);
			LogTag.d(TAG,
					"MyHttpResponseHandler" + "onSuccess parser fail: "
							+ e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * The Gson is created on first use and then shared by every handler.
	 */
	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * This method declares its own T, separate from the handler's. It returns null for empty input
	 * or any parse error. An empty date pattern keeps Gson's default date format.
	 */
	public <T> T fromJson(String jsonStr, TypeToken<T> typeToken,
			String datePattern) {
		if (!TextUtils.isEmpty(jsonStr)) {
			GsonBuilder gb = new GsonBuilder();
			if (!TextUtils.isEmpty(datePattern)) {
				gb.setDateFormat(datePattern);
			}
			Gson gson = gb.create();
			try {
				return gson.fromJson(jsonStr, typeToken.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
