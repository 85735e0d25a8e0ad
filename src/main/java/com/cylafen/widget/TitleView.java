package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renvinix.tattoo.R;

/**
 * The elrero title bar, with access to its progress indicator for the cylafen screens.
 */
public class TitleView extends com.elrero.widget.TitleView {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The progress indicator shown beside the title while loading.
     */
    public ProgressBar getLoadProgress() {
        return (ProgressBar) findViewById(R.id.city_locating_progress);
    }
}
