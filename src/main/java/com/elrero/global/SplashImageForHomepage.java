package com.elrero.global;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The like effect for callers that know the tapped point only on the screen: the point is moved
 * into root's coordinates before the heart is shown.
 */
public class SplashImageForHomepage {

    private final Context mContext;

    private SplashImageForHomepage(Context context) {
        mContext = context;
    }

    public static SplashImageForHomepage with(Context context) {
        return new SplashImageForHomepage(context);
    }

    public void addHeart(ViewGroup root, int x, int y) {
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        SplashImage.with(mContext).addHeart(root, x - rootLocation[0], y - rootLocation[1]);
    }
}
