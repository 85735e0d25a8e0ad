// Stand-in for the Umeng Social SDK's stored-authorization check (com.umeng.socialize.utils.OauthHelper).
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    /**
     * True once this device has authorized the platform through UMShareAPI.doOauthVerify (the
     * local accounts of this stand-in do not expire).
     */
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return UMShareAPI.get(context).isAuthorized(platform);
    }
}
