// Stand-in for the Qiniu SDK's upload progress callback (com.qiniu.android.storage.UpProgressHandler).
package com.qiniu.android.storage;

public interface UpProgressHandler {

    /** percent runs from 0 to 1. */
    void progress(String key, double percent);
}
