// Stand-in for the EaseMob SDK's EMChatOptions: settings read by the in-memory chat service's notifier.
package com.easemob.chat;

public class EMChatOptions {

    boolean acceptInvitationAlways = true;
    boolean notificationEnable = true;
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean showNotificationInBackground = true;
    OnNotificationClickListener notificationClickListener;
    OnMessageNotifyListener messageNotifyListener;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setNotificationEnable(boolean value) {
        notificationEnable = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackground = value;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        messageNotifyListener = listener;
    }
}
