package com.elrero.hx.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.util.List;

/**
 * The app's one entry to the chat service: start it once per application, log the chat
 * account in and out.
 */
public class HxHelper {

    private static HxHelper instance;
    private boolean inited;

    private HxHelper() {
    }

    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }

    /**
     * Starts the chat service in the app's main process only: a process whose name is known and
     * differs from packageName (a service's own process) is skipped, as is a second call.
     */
    public synchronized void init(Context context, String packageName) {
        if (inited) {
            return;
        }
        String processName = currentProcessName(context);
        if (processName != null && !processName.equalsIgnoreCase(packageName)) {
            return;
        }
        EMChat.getInstance().init(context);
        inited = true;
    }

    public void login(String account, String password, EMCallBack callback) {
        EMChatManager.getInstance().login(account, password, callback);
    }

    public void logout() {
        EMChatManager.getInstance().logout();
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
