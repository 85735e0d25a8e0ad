package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The elrero square image view under the cylafen name, so one layout serves the screens of both.
 */
public class SquareImageView extends com.elrero.widget.SquareImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
