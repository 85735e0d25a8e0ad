package com.elrero.http;

/**
 * The signed part of a request to an "/i/" path: HttpEngine serialises it with Gson and sends it
 * AES-encrypted as the "token" param, prefixed by its 16-char salt.
 */
public class Signature {

    private String reqUrl;
    private long timestamp;
    private String token;

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
