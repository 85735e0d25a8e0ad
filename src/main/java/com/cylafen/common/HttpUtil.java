/*
 * Wraps one shared AsyncHttpClient, set up with a 60-second timeout and a fixed user agent, to
 * send GET and POST requests to the application's server host. Every request first passes through
 * addKey, which attaches the stored key for paths containing "/i/". It then gets a versionCode
 * parameter before being logged and sent. The two parsing helpers read a named field from the
 * "body" object of a JSON response.
 */
package com.cylafen.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
	public static final int SUCCESS_CODE = 10000;
	
	public static final int GET = 1;
	public static final int POST = 2;
	public static final String ERRCODE_FIELD = "errCode";
	public static final String ERRMSG_FIELD = "errMessage";
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static MyLogger myLogger;
	static {
		client.setTimeout(60 * 1000);
		client.setUserAgent("UserAgentAndroid");
		myLogger = MyLogger.getLogger("HttpUtil");
	}

	private static String getAbsoluteUrl(String relativeUrl) {

		return MyApplication.getServerHost() + relativeUrl;
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {

		get(url, null, handler);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// addKey may create the params when a key is needed, so the null check comes after it and
		// only covers the case where no key was added.
		params = addKey(url, params);
		if (params == null) {
			params = new RequestParams();
		}
		params.add("versionCode", Utils.getVersionCode() + "");
		// 参数中含有秘钥，不写入日志
		myLogger.d("get url:" + getAbsoluteUrl(url));
		client.get(getAbsoluteUrl(url), params, handler);
	}

	/**
	 * Unlike get and post, the URL is used as given without the server host prefix, and the body
	 * is not forced to multipart.
	 */
	public static void postAbsolute(String absoluteUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		params = addKey(absoluteUrl, params);
		if (params == null) {
			params = new RequestParams();
		}
		params.add("versionCode", Utils.getVersionCode() + "");
		myLogger.d("post url:" + absoluteUrl);
		client.post(absoluteUrl, params, handler);
	}
	
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		params = addKey(url, params);
		if (params == null) {
			params = new RequestParams();
		}
		params.add("versionCode", Utils.getVersionCode() + "");
		myLogger.d("post url:" + getAbsoluteUrl(url));
        params.setForceMultipartEntityContentType(true);
		client.post(getAbsoluteUrl(url), params, handler);
	}

	public static JSONArray getJsonArrayFromResponse(JSONObject response, String dataFieldStr) {
		JSONArray jsonArray = null;
		if (response != null) {
			try {
				JSONObject body = response.getJSONObject("body");
				if (body != null) {
					jsonArray = body.getJSONArray(dataFieldStr);
				}
			} catch (Exception e) {
				jsonArray = null;
 			}
		}
		return jsonArray;
	}
	
	public static JSONObject getJsonObjectFromResponse(JSONObject response, String dataFieldStr) {
		JSONObject jsonObject = null;
		if (response != null) {
			try {
				JSONObject body = response.getJSONObject("body");
				if (body != null) {
					jsonObject = body.getJSONObject(dataFieldStr);
				}
			} catch (Exception e) {
				jsonObject = null;
 			}
		}
		return jsonObject;
	}
	
	private static RequestParams addKey(String url, RequestParams params) {
		// 需要秘钥的接口
		if (url.contains("/i/")) {
			if (params == null) {
				params = new RequestParams();
			}
			params.put("key", Global.getKey());
		}
		return params;
	}
}
