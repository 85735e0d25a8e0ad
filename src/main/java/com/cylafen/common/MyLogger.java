package com.cylafen.common;

import android.util.Log;

/**
 * Log helper tagged with the name it was made for.
 */
public class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
