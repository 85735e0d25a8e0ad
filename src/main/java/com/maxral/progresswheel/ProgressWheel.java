package com.maxral.progresswheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Spinning progress wheel of the confirm dialog: the materialish progress wheel under this
 * module's name, so the dialog layout shared with the elrero half fits both.
 */
public class ProgressWheel extends com.pnikosis.materialishprogress.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
