// Stand-in for the Qiniu SDK's upload outcome (com.qiniu.android.http.ResponseInfo).
package com.qiniu.android.http;

/**
 * statusCode is the server's HTTP status, or a negative code when no answer came:
 * -1 no server or a network error, -2 cancelled, -4 the file could not be read.
 */
public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
