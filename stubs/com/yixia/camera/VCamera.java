// Stand-in for the Yixia VCamera recording SDK (com.yixia.camera.VCamera): there is no camera engine, it only keeps its settings.
package com.yixia.camera;

import android.content.Context;

public class VCamera {

    private static String sVideoCachePath;
    private static boolean sDebugMode;
    private static Context sContext;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
