// Stand-in for the EaseMob SDK's OnMessageNotifyListener: texts and icon of the new-message notification.
package com.easemob.chat;

public interface OnMessageNotifyListener {

    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onSetNotificationTitle(EMMessage message);

    /** 0 for the app's icon */
    int onSetSmallIcon(EMMessage message);
}
