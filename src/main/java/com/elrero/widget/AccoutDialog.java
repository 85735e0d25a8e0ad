package com.elrero.widget;

import android.content.Context;

/**
 * Shown while the app switches to another stored account and logs it in.
 */
public class AccoutDialog extends LoginDialog {

    public AccoutDialog(Context context) {
        super(context);
    }

}
