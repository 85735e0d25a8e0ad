package com.elrero.util;

import android.os.Handler;
import android.os.Looper;

public class UiKit {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Queues the runnable on the main thread and returns at once, even when called from it.
     */
    public static void runOnMainThreadAsync(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
