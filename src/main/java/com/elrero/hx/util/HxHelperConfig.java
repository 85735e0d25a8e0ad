/*
 * Process-wide static switches for debug mode and auto-login; both are true until a setter changes
 * them and revert whenever the process restarts.
 */
package com.elrero.hx.util;

public class HxHelperConfig {

    private static boolean debugMode = true;
    private static boolean autoLogin = true;

    //调试模式
    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }


    //自动登陆
    public static boolean isAutoLogin() {
        return autoLogin;
    }

    public static void setAutoLogin(boolean auto) {
        autoLogin = auto;
    }

}
