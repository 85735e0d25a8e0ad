// Stand-in for the EaseMob SDK's EMChat: the in-memory chat service's application context and "app inited" flag.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile Context appContext;
    private volatile boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** What the SDK's init does here: remember the application context. */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to init, else the running application (null outside Android). */
    public Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    /** The app's UI is ready: broadcasts held back until now are sent. */
    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().sendHeldBroadcasts();
    }

    boolean isAppInited() {
        return appInited;
    }
}
