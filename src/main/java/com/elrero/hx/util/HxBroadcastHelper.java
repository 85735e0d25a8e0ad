/*
 * Bridges chat SDK events to the rest of the app and reacts to forced logouts. registAll installs
 * an event listener that reposts new messages, and command messages wrapped in cmdMessage, to the
 * default EventBus. It also installs a connection listener that, on the UI thread, shows a
 * non-cancelable dialog when the account is removed or signed in elsewhere. unRegistAll detaches
 * both listeners and dismisses any open dialog, so it pairs with each registAll. The dialogs and
 * initHXEnv cast the constructor's Context to Activity, so an Activity must be passed, and the
 * public flags record which dialog was shown.
 */
package com.elrero.hx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.elrero.app.domain.cmdMessage;
import com.elrero.app.ui.activity.ActivityLogin;
import com.elrero.global.Global;
import com.elrero.util.UiKit;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 帮助相关广播广播
 */
public class HxBroadcastHelper {

    private Context mContext;
    private NewMessageBroadcastReceiver msgReceiver;
    protected static final String TAG = "HxBroadcastHelper";

    /**
     * Becomes true only after the conflict dialog is actually shown; isConflictDialogShow is set
     * earlier, even when the Activity is finishing or building the dialog fails.
     */
    public boolean isConflict = false;
    public boolean isCurrentAccountRemoved = false;
    protected NotificationManager notificationManager;
    private AlertDialog.Builder conflictBuilder;
    private AlertDialog.Builder accountRemovedBuilder;
    private AlertDialog conflictDialog;
    private AlertDialog accountRemovedDialog;
    public boolean isConflictDialogShow;
    public boolean isAccountRemovedDialogShow;
    private EMEventListener mEventListener;
    private EMConnectionListener mConnectionListener;

    /**
     * Keeps the context for the helper's lifetime, since later casts treat it as an Activity, and
     * fetches the notification service from it.
     */
    public HxBroadcastHelper(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        msgReceiver = new NewMessageBroadcastReceiver();
    }

    /**
     * Each call creates and registers new listener objects; unRegistAll removes the last ones.
     */
    public void registAll() {
        registEventListener();
        registConnectionListener();
    }

    //消息monitor
    public void registEventListener() {
        mEventListener = new EMEventListener() {

            @Override
            public void onEvent(EMNotifierEvent event) {
                // Plain messages go to EventBus unchanged, so EMMessage subscribers receive them;
                // command messages are wrapped, so only cmdMessage subscribers see them.
                switch (event.getEvent()) {
                    case EventNewMessage: {
                        EMMessage message = (EMMessage) event.getData();
                        EventBus.getDefault().post(message);
                        break;
                    }
                    case EventNewCMDMessage: {
                        EMMessage message = (EMMessage) event.getData();
                        //	发送 cmdMessage
                        EventBus.getDefault().post(new cmdMessage(message));
                        break;
                    }
                    case EventOfflineMessage: {
                        @SuppressWarnings("unchecked")
                        List<EMMessage> offlineMsg = (List<EMMessage>) event.getData();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Registered on the chat manager singleton, so the listener stays active until unRegistAll
        // removes this exact instance.
        EMChatManager.getInstance().registerEventListener(mEventListener);
    }

    //连接monitor
    public void registConnectionListener() {
        mConnectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(mConnectionListener);
    }

    /**
     * Removes the listeners stored by the last registAll and dismisses any dialog already created,
     * so no dialog outlives its Activity window.
     */
    public void unRegistAll() {
        EMChatManager.getInstance().unregisterEventListener(mEventListener);
        EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
        if (conflictDialog != null)
            conflictDialog.dismiss();
        if (accountRemovedDialog != null)
            accountRemovedDialog.dismiss();
    }

    /**
     * 新消息broadcast
     */
    private static class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops an ordered broadcast from reaching lower-priority receivers.
            abortBroadcast();
            String msgid = intent.getStringExtra("msgid");
            String username = intent.getStringExtra("from");
            EMMessage message = EMChatManager.getInstance().getMessage(msgid);
            EMChatManager.getInstance().getConversation(username);
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // 群聊消息，显示groupid
                username = message.getTo();
            }
            if (!username.equals(username)) {
            }
        }
    }

    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Dialog work is posted to the main thread because Android dialogs must be shown
            // there; any other error code is ignored, so an ordinary disconnect shows nothing.
            UiKit.runOnMainThreadAsync(new Runnable() {

                @Override
                public void run() {
                    // -1023: 帐号已被移除；-1014: 帐号在其他设备登录
                    if (error == -1023) {
                        // 显示帐号已经被移除
                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        // 显示帐号在其他设备登陆dialog
                        showConflictDialog();
                    }
                }
            });
        }
    }

    /**
     * 账号在别的设备登录
     */
    private void showConflictDialog() {
        // Logout, clearing saved login info and stopping push all happen before the finishing
        // check, so the session ends even when no dialog can be shown.
        isConflictDialogShow = true;
        HxHelper.getInstance().logout();
        Global.clearLoginInfo();
        PushManager.stopWork(mContext);
        // Showing a dialog on a finishing Activity can fail for lack of a window, so that case is
        // skipped, and the try logs any other failure instead of crashing.
        if (!((Activity) mContext).isFinishing()) {
            try {
                // The builder is reused across calls and reset to null by the OK handler, so a
                // second disconnect before OK is pressed reconfigures the same builder.
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(mContext);
                conflictBuilder.setTitle("下线通知");
                conflictBuilder.setMessage("同一帐号已在其他设备登录");
                conflictBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        conflictBuilder = null;
                        ((Activity) mContext).finish();
                        ((Activity) mContext).startActivity(new Intent(mContext, ActivityLogin.class));
                    }
                });
                // Non-cancelable, so back presses cannot dismiss it; OK is the only exit, and it
                // finishes this Activity and opens the login screen.
                conflictBuilder.setCancelable(false);
                conflictDialog = conflictBuilder.create();
                conflictDialog.show();
                isConflict = true;
            } catch (Exception e) {
                // The error is logged and swallowed; isConflict then stays false even though
                // logout has already happened.
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 账号被移除的dialog
     */
    private void showAccountRemovedDialog() {
        // Unlike the conflict path, saved login info is not cleared here, and OK only finishes the
        // Activity without opening the login screen.
        isAccountRemovedDialogShow = true;
        HxHelper.getInstance().logout();
        PushManager.stopWork(mContext);
        if (!((Activity) mContext).isFinishing()) {
            try {
                if (accountRemovedBuilder == null)
                    accountRemovedBuilder = new AlertDialog.Builder(mContext);
                accountRemovedBuilder.setTitle("移除通知");
                accountRemovedBuilder.setMessage("此用户已被移除");
                accountRemovedBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        accountRemovedBuilder = null;
                        ((Activity) mContext).finish();
                    }
                });
                accountRemovedBuilder.setCancelable(false);
                accountRemovedDialog = accountRemovedBuilder.create();
                accountRemovedDialog.show();
                isCurrentAccountRemoved = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 帐号已经移除或在其他设备登录时结束当前页面
     */
    public void initHXEnv(Bundle bundle) {
        //分两种情况出现： 帐号已经移除
        if (bundle != null && bundle.getBoolean(Constant.ACCOUNT_REMOVED, false)) {
            // Account removal logs out before finishing, while the isConflict key only finishes; a
            // null bundle, or one with neither key true, leaves the Activity running.
            HxHelper.getInstance().logout();
            ((Activity) mContext).finish();
        } else if (bundle != null && bundle.getBoolean("isConflict", false)) {
            ((Activity) mContext).finish();
        }
    }

}
