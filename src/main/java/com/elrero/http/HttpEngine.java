/*
 * Sends the app's server requests through one shared AsyncHttpClient: get and post first sign the
 * parameters when the path calls for it, then prefix the relative path with the host from
 * ServerHostUtil. Responses go to whichever handler the caller passes.
 */
package com.elrero.http;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.elrero.global.Global;
import com.elrero.util.AES;
import com.elrero.util.StringUtil;

import java.util.Date;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class HttpEngine {
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Each request gets a context of its own: in the client's shared one, requests running at
        // the same time read each other's connection and fail with "Connection has been shut down".
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext context,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context androidContext) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(context), request, contentType, handler, androidContext);
        }
    };
    static {
        // 30000 ms, so a request gives up after 30 seconds; this and the user agent apply to every
        // request because the client is shared.
        client.setTimeout(30000);
        client.setUserAgent("UserAgentAndroid");
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	 // Signing sees the relative path, before the host is prepended, so the signature does not
    	 // depend on which server is configured.
    	 params = addToken(url, params);
        client.get(ServerHostUtil.getRealUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	 params = addToken(url, params);
        client.post(ServerHostUtil.getRealUrl(url), params, responseHandler);
    }
    
    // Requests on "/i/" paths carry an encrypted signature prefixed by its random salt
    private static RequestParams addToken(String url, RequestParams params){
    	// Any other path returns params unchanged, which may still be null.
    	if(url.contains("/i/")){
    		if(params==null){
    			params = new RequestParams();
    		}
    		Signature signature = new Signature();
    		signature.setReqUrl(url);
    		Date now = new Date();
    		signature.setTimestamp(now.getTime());
    		signature.setToken(Global.getToken());
    		try {
    			// The same 16-character random string given to AES.encrypt is put in front of its
    			// output, so the token value is those 16 characters followed by the encrypted JSON
    			// of the path, timestamp and stored token.
    			String solt = StringUtil.getRandomString(16);
				String token = AES.encrypt(new Gson().toJson(signature), solt);
				params.put("token", solt + token);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return params;
    }
}
