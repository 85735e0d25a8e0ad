package com.elrero.http;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elrero.global.Global;
import com.elrero.util.AES;
import com.elrero.util.StringUtil;

import java.util.Date;

public class HttpEngine {
    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(30000);
        client.setUserAgent("UserAgentAndroid");
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	 params = addToken(url, params);
        client.get(ServerHostUtil.getRealUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	 params = addToken(url, params);
        client.post(ServerHostUtil.getRealUrl(url), params, responseHandler);
    }
    
    // Requests on "/i/" paths carry an encrypted signature prefixed by its random salt
    private static RequestParams addToken(String url, RequestParams params){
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
