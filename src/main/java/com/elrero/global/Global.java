package com.elrero.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.elrero.app.application.MyApplication;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.User;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored session of the running application: login token and user, saved password and
 * auto-login, message settings and saved accounts live in SharedPreferences; the followed
 * contacts (a cache of the local contact table) and the upload token only in memory.
 */
public class Global {

    private static final String PREFS_NAME = "elrero_global";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_UID = "uid";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_AUTO_LOGIN = "autoLogin";
    private static final String KEY_NOTIFY = "notify";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_SHAKE = "shake";
    private static final String KEY_ACCOUNTS = "accounts";

    /** Issued by the server for this run only, so it is kept in memory. */
    private static volatile String qiniuUploadToken;

    /** Followed users as last loaded from the local contact table; null until first needed. */
    private static List<HxUser> contactUsers;

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).commit();
    }

    /**
     * A new object read from the stored JSON on every call; null when no user was stored.
     */
    public static User getUser() {
        return JsonHelper.getObject(prefs().getString(KEY_USER, null), User.class);
    }

    /**
     * Also sets the uid; a null user clears both.
     */
    public static void setUser(User user) {
        SharedPreferences.Editor editor = prefs().edit();
        if (user == null) {
            editor.remove(KEY_USER).remove(KEY_UID);
        } else {
            editor.putString(KEY_USER, JsonHelper.toJson(user));
            editor.putInt(KEY_UID, user.getId() == null ? 0 : user.getId());
        }
        editor.commit();
    }

    /**
     * The stored user's id, 0 when there is none.
     */
    public static int getUid() {
        return prefs().getInt(KEY_UID, 0);
    }

    public static String getPassword() {
        return prefs().getString(KEY_PASSWORD, "");
    }

    public static void setPassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).commit();
    }

    public static void setIsLogin(boolean isLogin) {
        prefs().edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
    }

    public static void setLoginStatus(boolean isLogin) {
        setIsLogin(isLogin);
    }

    public static boolean getAutoLogin() {
        return prefs().getBoolean(KEY_AUTO_LOGIN, false);
    }

    public static void setAutoLogin(boolean autoLogin) {
        prefs().edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
    }

    /**
     * Forgets the login (token, login flag, saved password and auto-login). The user stays, so
     * the login screen can still show the phone and avatar.
     */
    public static void clearLoginInfo() {
        prefs().edit()
                .remove(KEY_TOKEN)
                .putBoolean(KEY_IS_LOGIN, false)
                .putBoolean(KEY_AUTO_LOGIN, false)
                .remove(KEY_PASSWORD)
                .commit();
    }

    /** New-message notifications; on until turned off. */
    public static boolean getNotify() {
        return prefs().getBoolean(KEY_NOTIFY, true);
    }

    public static void setNotify(boolean notify) {
        prefs().edit().putBoolean(KEY_NOTIFY, notify).commit();
    }

    /** Sound on new messages; on until turned off. */
    public static boolean getSound() {
        return prefs().getBoolean(KEY_SOUND, true);
    }

    public static void setSound(boolean sound) {
        prefs().edit().putBoolean(KEY_SOUND, sound).commit();
    }

    /** Vibration on new messages; on until turned off. */
    public static boolean getShake() {
        return prefs().getBoolean(KEY_SHAKE, true);
    }

    public static void setShake(boolean shake) {
        prefs().edit().putBoolean(KEY_SHAKE, shake).commit();
    }

    /**
     * The saved accounts, or null when none was ever saved. Each call returns a new list.
     */
    public static List<User> getListuser() {
        String json = prefs().getString(KEY_ACCOUNTS, null);
        if (json == null) {
            return null;
        }
        List<User> users = JsonHelper.getObject(json, new TypeToken<List<User>>() {
        }.getType());
        return users == null ? new ArrayList<User>() : users;
    }

    /**
     * Saves the account, replacing a saved one with the same id.
     */
    public static void addAccoutList(User user) {
        if (user == null) {
            return;
        }
        List<User> users = getListuser();
        if (users == null) {
            users = new ArrayList<User>();
        }
        int index = indexOf(users, user.getId());
        if (index >= 0) {
            users.set(index, user);
        } else {
            users.add(user);
        }
        saveAccounts(users);
    }

    /**
     * Removes the saved account with the user's id.
     */
    public static void removeUser(User user) {
        List<User> users = getListuser();
        if (users == null || user == null) {
            return;
        }
        int index = indexOf(users, user.getId());
        if (index >= 0) {
            users.remove(index);
            saveAccounts(users);
        }
    }

    public static boolean isUserSaved(int uid) {
        List<User> users = getListuser();
        return users != null && indexOf(users, uid) >= 0;
    }

    private static int indexOf(List<User> users, Integer id) {
        for (int i = 0; i < users.size(); i++) {
            User saved = users.get(i);
            if (saved != null && saved.getId() != null && saved.getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static void saveAccounts(List<User> users) {
        prefs().edit().putString(KEY_ACCOUNTS, JsonHelper.toJson(users)).commit();
    }

    /**
     * Reads the followed users again from the local contact table.
     */
    public static synchronized void reloadContactUsers() {
        contactUsers = DBService.getInstance().getUserDao().loadAll();
    }

    /**
     * Whether the user is among the followed contacts, matched by id, else by chat account.
     */
    public static synchronized boolean isConcern(HxUser user) {
        if (user == null) {
            return false;
        }
        if (contactUsers == null) {
            reloadContactUsers();
        }
        for (HxUser contact : contactUsers) {
            if (user.getId() != null && user.getId().equals(contact.getId())) {
                return true;
            }
            if (user.getHxAccount() != null && user.getHxAccount().equals(contact.getHxAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The upload token last fetched from api/qiniu/uploadtoken; null until setQiniuUploadToken.
     */
    public static String getQiniuUploadToken() {
        return qiniuUploadToken;
    }

    public static void setQiniuUploadToken(String token) {
        qiniuUploadToken = token;
    }
}
