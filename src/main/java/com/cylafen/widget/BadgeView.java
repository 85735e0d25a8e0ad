package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small count label laid over another view, e.g. the number of unread messages on a tab.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
