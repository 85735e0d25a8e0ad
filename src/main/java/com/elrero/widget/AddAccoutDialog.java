package com.elrero.widget;

import android.content.Context;

/**
 * Shown while a newly added account logs in.
 */
public class AddAccoutDialog extends LoginDialog {

    public AddAccoutDialog(Context context) {
        super(context);
    }

}
