package com.cylafen.widget;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * The elrero share menu, plus the hand-on of a platform's sign-in result to the share service.
 */
public class PopupShare extends com.elrero.widget.PopupShare {

    public PopupShare(Context context) {
        super(context);
    }

    public PopupShare(Context context, int mode) {
        super(context, mode);
    }

    /**
     * Passes the result of a platform's single sign-on screen on to the share service; called from
     * the host activity's onActivityResult.
     */
    public void ssoCallback(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
