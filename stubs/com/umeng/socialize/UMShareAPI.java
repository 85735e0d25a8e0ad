// Stand-in for the Umeng Social SDK's sign-in entry (com.umeng.socialize.UMShareAPI): signs in with a local account per platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * No QQ, WeChat or Weibo service can be reached, so each platform signs in with a local account
 * of this device: its uid is a random id made on the first sign-in and kept in the app's
 * preferences, so it stays the same for the platform on this device.
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_socialize_local";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = localUid(platform);
        prefs().edit().putBoolean("authorized_" + platform.name(), true).apply();
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", uid);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                }
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String uid = localUid(platform);
        String name = platformLabel(platform) + "用户" + uid.substring(0, 6);
        String avatar = "android.resource://" + mContext.getPackageName() + "/" + mContext.getApplicationInfo().icon;
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", uid);
        data.put("screen_name", name);
        data.put("nickname", name);
        data.put("profile_image_url", avatar);
        data.put("headimgurl", avatar);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /**
     * Sign-in and sharing finish without leaving the app, so no result is pending here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isAuthorized(SHARE_MEDIA platform) {
        return prefs().getBoolean("authorized_" + platform.name(), false);
    }

    private synchronized String localUid(SHARE_MEDIA platform) {
        String key = "uid_" + platformLabelKey(platform);
        String uid = prefs().getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(key, uid).apply();
        }
        return uid;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** WeChat and its moments share one account. */
    private static String platformLabelKey(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN.name() : platform.name();
    }

    private static String platformLabel(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case SINA:
                return "微博";
            default:
                return "微信";
        }
    }
}
