/*
 * Holds app-wide session state in static fields and in one private SharedPreferences file opened
 * when the class loads. The key, the guide, first-load and auto-login flags, the auto-upload
 * setting and the serialized user are saved with commit, which writes synchronously, and are read
 * back from that file. The login status, channel id and notification count live only in memory and
 * reset when the process restarts. clearLoginInfo ties these together by dropping the stored key
 * and user and turning off both the login status and auto-login.
 */
package com.cylafen.common;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cylafen.tattoo.domain.UserInfo;
import com.elrero.util.SharedPreferencesUtils;

public class Global {

    static boolean isLogin = false;
    static String channelId = "";
    static String key = "";
    static boolean firstGuide = true;
    static boolean firstLoad = true;
    static boolean autoLogin = true;
    static String INFO = "info";//文件名
    static String KEY = "key";//key,手机客户端使用
    static String UID = "uid";
    static String FIRST_GUIDE = "firstGuide";
    static String FIRST_LOAD = "firstLoad";
    static String AUTO_UOLOAD = "auto_upload";
    static String AUTO_LOGIN = "auto_login";
    static SharedPreferences mPreferences;

    static {
        mPreferences = MyApplication.getInstance()
                .getSharedPreferences(INFO, Activity.MODE_PRIVATE);
    }

    public static void setLoginStatus(boolean isLoginCheck) {
        Global.isLogin = isLoginCheck;
    }

    public static boolean getLoginStatus() {
        return Global.isLogin;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        Global.channelId = channelId;
    }

    public static SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    public static void clearLoginInfo() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(KEY);
        editor.remove(USER);
        editor.commit();
        Global.setLoginStatus(false);
        setAutoLogin(false);
    }

    public static void setKey(final String key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY, key);
        editor.commit();
        Global.key = key;
    }

    public static String getKey() {
        // The in-memory key acts as a cache: when it is null or empty the stored value is loaded,
        // and an empty string is returned if none was ever saved.
        if ((key == null) || (key.equals(""))) {
            key = mPreferences.getString(KEY, "");
        }
        return key;
    }

    public static String getUid() {
        UserInfo user = getUser();
        // Returns "-1" when no user object is stored, for example after clearLoginInfo has removed
        // it.
        return user == null ? "-1" : user.getUserId();
    }

    public static void setAutoLogin(boolean flag) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(AUTO_LOGIN, flag);
        editor.commit();
        Global.autoLogin = flag;
    }

    /**
     * 返回标志
     */
    public static boolean getAutoLogin() {
        // Re-reads the stored value on every call, so the field only mirrors the file; true is the
        // default until setAutoLogin has been called.
        autoLogin = mPreferences.getBoolean(AUTO_LOGIN, true);
        return autoLogin;
    }

    public static void setFirstLoad(boolean flag) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FIRST_LOAD, flag);
        editor.commit();
        Global.firstLoad = flag;
    }

    /**
     * 返回标志
     */
    public static boolean getFirstLoad() {
        firstLoad = mPreferences.getBoolean(FIRST_LOAD, true);
        return firstLoad;
    }

    public static void setFirstGuide(boolean flag) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FIRST_GUIDE, flag);
        editor.commit();
        Global.firstGuide = flag;
    }

    /**
     * 返回标志
     */
    public static boolean getFirstGuide() {
        firstGuide = mPreferences.getBoolean(FIRST_GUIDE, true);
        return firstGuide;
    }

    public static UserInfo getUser() {
        return SharedPreferencesUtils.getObject(mPreferences, USER, UserInfo.class);
    }

    public static void setUser(UserInfo user) {
        SharedPreferencesUtils.setObject(mPreferences, USER, user);
    }

    static String USER = "tattooUser";

    /**
     * 自动上传设置
     */
    public static void setAutoUpload(boolean autoUpload) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(AUTO_UOLOAD, autoUpload);
        editor.commit();
    }

    /**
     * 获取自动上传设置
     */
    public static boolean getAutoUpload() {
        // No field mirrors this setting; it is read from the file each time and defaults to true.
        return mPreferences.getBoolean(AUTO_UOLOAD, true);
    }

    /**
     * Kept only in memory, starting at 0, and never written to the preferences file.
     */
    private static int notificationNum;

    public static int getNotificationNum() {
        return notificationNum;
    }

    public static void setNotificationNum(int notificationNum) {
        Global.notificationNum = notificationNum;
    }

}
