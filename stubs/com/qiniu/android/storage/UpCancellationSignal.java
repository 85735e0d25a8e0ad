// Stand-in for the Qiniu SDK's upload cancel check (com.qiniu.android.storage.UpCancellationSignal).
package com.qiniu.android.storage;

public interface UpCancellationSignal {

    boolean isCancelled();
}
