/*
 * Callbacks CommonJsonHttpResponseHandle makes for one request, each given that request's int tag
 * so requests can be told apart.
 */
package com.elrero.http;

import org.json.JSONException;
import org.json.JSONObject;

public interface OnResponseListener {

    public void OnResponse(JSONObject jsonObj, int tag, Object extra) throws JSONException;

    public void onFailure(int tag);

    /**
     * 请求完成处理
     * @param tag
     */
    public void onFinish(int tag);

    /**
     * 开始请求
     * @param tag
     */
    public void onStart(int tag);
}
