package com.elrero.global;

import android.content.Context;

import com.elrero.app.application.MyApplication;

public class DeviceUtil {

    /**
     * Whether the running application has a connected network.
     */
    public static boolean isNetworkAvailable() {
        return Utils.isNetWorkConnected(MyApplication.getInstance());
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
