package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The elrero add-picture button under the cylafen name, so one layout serves the picture grids of
 * both.
 */
public class ImgSelBtn extends com.elrero.widget.ImgSelBtn {

    public ImgSelBtn(Context context) {
        super(context);
    }

    public ImgSelBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgSelBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
