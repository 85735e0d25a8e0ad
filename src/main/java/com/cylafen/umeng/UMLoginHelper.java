/*
 * Wraps the Umeng UMShareAPI so an Activity can log in with Weibo, QQ or WeChat and get back a
 * Bundle with the user's name and avatar. Build it with the Activity, register an
 * OnUMAuthCompleteListener, then call doLogin or one of its shortcuts. Both login paths end in the
 * shared umAuthListener. That listener maps each platform's own field names onto common Bundle
 * keys. Errors and cancels only show a toast.
 */
package com.cylafen.umeng;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;

import java.util.Map;

/**
 * 用统一用UMShareAPI 来进行第三方登陆
 */
 public class UMLoginHelper {


    /**
     * Receives the mapped result: "name" and "avatar" for each handled platform, plus
     * "access_token" for Weibo or "openid" for QQ and WeChat.
     */
    public interface OnUMAuthCompleteListener {
        public void onComplete(Bundle data, SHARE_MEDIA mPlatform);
    }


    private UMShareAPI mShareAPI = null;

    Activity mContext;
    OnUMAuthCompleteListener mCompleteListener;

    /**
     * Final step of both login paths. Nothing is reported when data is null, when no listener is
     * set, or for a platform other than the three handled here.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null && mCompleteListener != null) {
                if (platform == SHARE_MEDIA.SINA) {// 微博
                    Bundle bundle = new Bundle();
                    bundle.putString("access_token", data.get("access_token"));
                    bundle.putString("avatar", data.get("profile_image_url"));
                    bundle.putString("name", data.get("screen_name"));
                    mCompleteListener.onComplete(bundle, platform);
                } else if (platform == SHARE_MEDIA.QQ) {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", data.get("openid"));
                    bundle.putString("avatar", data.get("profile_image_url"));
                    bundle.putString("name", data.get("screen_name"));
                    mCompleteListener.onComplete(bundle, platform);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", data.get("openid"));
                    // WeChat names its avatar and nickname fields differently from Weibo and QQ,
                    // so they are remapped onto the same keys.
                    bundle.putString("avatar", data.get("headimgurl"));
                    bundle.putString("name", data.get("nickname"));
                    mCompleteListener.onComplete(bundle, platform);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    public UMLoginHelper(Activity context) {
        super();
        // Sets the SDK's log flag before the share API instance is fetched for this Activity.
        Log.LOG = true;
        mContext = context;
        mShareAPI = UMShareAPI.get(mContext);
    }

    public void setOnUMAuthCompleteListener(OnUMAuthCompleteListener listener) {
        mCompleteListener = listener;
    }
    
	public void doSinaLogin() {
		doLogin(SHARE_MEDIA.SINA);
	}
	
	public void doQQLogin() {
		doLogin(SHARE_MEDIA.QQ);
	}
	
	public void doWxLogin() {
		doLogin(SHARE_MEDIA.WEIXIN);
	}
    
    /**
     * With a cached token that has not expired, the OAuth step is skipped. Otherwise the verify
     * listener below chains into getPlatformInfo on success. Either way the caller's listener
     * fires only after the user info arrives.
     */
    public void doLogin(SHARE_MEDIA mPlatform){
        if (OauthHelper.isAuthenticatedAndTokenNotExpired(mContext,mPlatform)) {
            mShareAPI.getPlatformInfo(mContext, mPlatform, umAuthListener);
        }else{
            mShareAPI.doOauthVerify(mContext, mPlatform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Uses the platform reported by the callback and hands the info result to the
                    // shared listener.
                    mShareAPI.getPlatformInfo(mContext, share_media, umAuthListener);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Toast.makeText( mContext, "授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText( mContext, "授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
