// Stand-in for the Baidu Cloud Push client (com.baidu.android.pushservice.PushManager): no push service, it only keeps the on/off state.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static boolean sWorking;
    private static String sApiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        sApiKey = apiKey;
        sWorking = true;
        Log.i(TAG, "push stand-in started (no push service on this device)");
    }

    public static void stopWork(Context context) {
        sWorking = false;
    }

    public static void resumeWork(Context context) {
        sWorking = true;
    }
}
