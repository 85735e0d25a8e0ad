package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The elrero page indicator under the cylafen name, so one layout serves the screens of both.
 */
public class CirclePageIndicator extends com.elrero.widget.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
