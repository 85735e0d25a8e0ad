package com.elrero.global;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Shared by a batch of uploads: each completion that reaches complete() counts one, and
 * AllCompleter runs once the expected number has completed.
 */
public abstract class MyUpCompletionHandler implements UpCompletionHandler {

    private final int total;
    private int completed;

    public MyUpCompletionHandler(int total) {
        this.total = total;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        boolean all;
        synchronized (this) {
            completed++;
            all = completed == total;
        }
        if (all) {
            AllCompleter();
        }
    }

    public abstract void AllCompleter();
}
