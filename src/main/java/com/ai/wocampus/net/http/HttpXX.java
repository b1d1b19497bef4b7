package com.ai.wocampus.net.http;

import android.content.Context;

import com.ai.wocampus.utils.LogTag;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

/**
 * One instance and one AsyncHttpClient are created lazily and shared by every caller.
 */
public class HttpXX {
	private final String TAG = "HttpXX";
	private static HttpXX httpXX = null;
	private AsyncHttpClient client = null;
	public final Header header[] = new Header[] {
			new BasicHeader("Content-Type",
					"application/json; charset=utf-8"),
			new BasicHeader("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8"),
			new BasicHeader("Accept", "*/*"),
			new BasicHeader("Accept-Language", "zh-cn"),
			new BasicHeader("Accept-Encoding", "gzip, deflate"),
			new BasicHeader("Accept-Charset", "utf-8")

	};

	public static HttpXX getInstance() {
		if (httpXX == null) {
			httpXX = new HttpXX();
		}
		return httpXX;
	}

	public AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}

	public RequestHandle post(Context context, String url,
			HashMap<String, String> params,
			ResponseHandlerInterface responseHandler) {
		// The body is always sent as JSON. For null params getEntity returns null and the post
		// carries no body.
		return getClient().post(context, url, getEntity(params),
				"application/json", responseHandler);
	}

	public HashMap<String, String> getParams() {
		return new HashMap<String, String>();
	}

	/**
	 * Returns null for null params or on any encoding or building error, so callers must accept a
	 * post with no body.
	 */
	public ByteArrayEntity getEntity(HashMap<String, String> params) {
		try {
			if (params == null) {
				return null;
			}
			LogTag.i(TAG, "params string :" + getJsonString(params));
			return new ByteArrayEntity(getJsonString(params).getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogTag.d(TAG, "HttpXX ---> getEntity return null");
		return null;
	}

	// Builds a flat JSON object of string values; entries with null values are skipped
	private String getJsonString(HashMap<String, String> params) {
		if (params != null) {
			String json = "{";
			Set<String> paramKeys = params.keySet();
			// Keys come out in HashMap iteration order, so field order in the JSON is unspecified.
			for (String key : paramKeys) {
				Object value = params.get(key);
				if (value != null)
					json += "\"" + escape(key) + "\":\"" + escape(String.valueOf(value)) + "\",";
			}
			// Drops the trailing comma: {a:"1", b:null} becomes {"a":"1"}, and {b:null} becomes {}.
			if (json.endsWith(",")) {
				json = json.substring(0, json.lastIndexOf(','));
			}
			return json + "}";
		}
		return null;
	}

	// Escapes backslashes, quotes and control characters so a value stays one valid JSON string
	private static String escape(String text) {
		// Backslashes are doubled first so the ones added before quotes are not doubled again. a"b
		// becomes a\"b, and a\b becomes a\\b. A control character such as a newline becomes a
		// backslash, a u and its four hex digits.
		String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"");
		for (char c = 0; c < 0x20; c++) {
			escaped = escaped.replace(String.valueOf(c), String.format("\\u%04x", (int) c));
		}
		return escaped;
	}

}
