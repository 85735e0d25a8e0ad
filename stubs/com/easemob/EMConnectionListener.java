// Stand-in for the EaseMob SDK's EMConnectionListener (connection state of the in-memory chat service).
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    /** error is an EaseMob error code, e.g. -1023 account removed, -1014 logged in elsewhere. */
    void onDisconnected(int error);
}
