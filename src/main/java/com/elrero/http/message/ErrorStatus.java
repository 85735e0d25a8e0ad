package com.elrero.http.message;

/**
 * The "header" of every answer: errCode 0 means success, anything else carries errMsg.
 */
public class ErrorStatus {

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
