/*
 * Static shortcuts that show a CustomToast from anywhere, using the application instance as
 * context so no Activity is needed. Overloads without a type use DefaultMsgType, and those taking
 * a string resource id resolve it through the application before delegating to the matching String
 * overload, so every path ends in CustomToast.makeText(...).show().
 */
package com.elrero.widget;

import android.widget.Toast;

import com.elrero.app.application.MyApplication;

public class MyToast {

    public final static int DefaultMsgType = 1;

    /**
     * 显示短时间提示
     */
    public static void showShort(String msg) {
        showShort(msg, DefaultMsgType);
    }

    public static void showShort(String msg, int msgType) {
        CustomToast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT, msgType).show();
    }

    public static void showShort(int msgId) {
        showShort(msgId, DefaultMsgType);
    }

    public static void showShort(int msgId, int msgType) {
        String msg = MyApplication.getInstance().getString(msgId);
        showShort(msg, msgType);
    }

    /**
     * 显示长时间提示
     */
    public static void showLong(String msg) {
        showLong(msg, DefaultMsgType);
    }

    public static void showLong(String msg, int msgType) {
        CustomToast.makeText(MyApplication.getInstance(),
                msg, Toast.LENGTH_LONG, msgType).show();
    }

    public static void showLong(int msgId) {
        showLong(msgId, DefaultMsgType);
    }

    public static void showLong(int msgId, int msgType) {
        String msg = MyApplication.getInstance().getString(msgId);
        showLong(msg, msgType);
    }

    /**
     * Passes the duration through as given instead of fixing it to LENGTH_SHORT or LENGTH_LONG.
     */
    public static void show(String msg, int duration, int msgType) {
        CustomToast.makeText(MyApplication.getInstance(),
                msg, duration, msgType).show();
    }

}
