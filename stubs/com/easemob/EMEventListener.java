// Stand-in for the EaseMob SDK's EMEventListener (registered through EMChatManager.registerEventListener).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
