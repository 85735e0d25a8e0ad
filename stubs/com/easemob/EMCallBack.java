// Stand-in for the EaseMob SDK's EMCallBack (result of login, logout and send in the in-memory chat service).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
