package com.cylafen.common;

import org.json.JSONObject;

/**
 * Callbacks of one request. Every method does nothing by default, so a caller overrides only the
 * steps it needs.
 */
public abstract class NetResponseListener {

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * The request failed at the network or HTTP level.
     */
    public void onFail(int statusCode) {
    }

    /**
     * The server answered, but with a Result other than "0" or with data that could not be read.
     */
    public void onError(JSONObject response) {
    }
}
