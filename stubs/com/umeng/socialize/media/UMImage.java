// Stand-in for the Umeng Social SDK's share image (com.umeng.socialize.media.UMImage).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:" + mResId;
    }
}
