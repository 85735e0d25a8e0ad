// Stand-in for the Umeng update SDK's result callback (com.umeng.update.UmengUpdateListener).
package com.umeng.update;

public interface UmengUpdateListener {

    /** status 0 = an update exists, 1 = none, 2 = only on wifi, 3 = timed out. */
    void onUpdateReturned(int status, UpdateResponse response);
}
