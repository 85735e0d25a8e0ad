/*
 * Returns the display height in pixels from the application's resources, so callers need no
 * Context.
 */
package com.elrero.global;

import com.elrero.app.application.MyApplication;

public class DisplayUtil {

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
