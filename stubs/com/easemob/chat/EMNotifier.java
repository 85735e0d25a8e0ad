// Stand-in for the EaseMob SDK's EMNotifier: sound, vibration and the new-message notification per EMChatOptions.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.easemob.util.EasyUtils;

import java.util.HashSet;
import java.util.Set;

public class EMNotifier {

    private static final int NOTIFY_ID = 0x4d5e;
    private static final String CHANNEL = "easemob_chat";
    private static EMNotifier instance;

    private final Context context;
    private int messageCount;
    private final Set<String> fromUsers = new HashSet<String>();

    private EMNotifier(Context context) {
        this.context = context;
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new EMNotifier(app != null ? app : context);
        }
        return instance;
    }

    /** Sound and/or vibration for a new message, as the chat options allow. */
    public void notifyOnNewMsg() {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (!options.notificationEnable) {
            return;
        }
        try {
            if (options.noticedByVibrate) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
                }
            }
            if (options.noticeBySound) {
                Ringtone ringtone = RingtoneManager.getRingtone(context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
        } catch (RuntimeException e) {
            // no vibrator permission or no audio: the notice is only skipped
        }
    }

    /** A message arrived: notice it, and post the notification while the app is in the background. */
    synchronized void onNewMessage(EMMessage message) {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (!options.notificationEnable) {
            return;
        }
        messageCount++;
        fromUsers.add(message.getFrom());
        notifyOnNewMsg();
        if (!options.showNotificationInBackground || EasyUtils.isAppRunningForeground(context)) {
            return;
        }
        OnMessageNotifyListener texts = options.messageNotifyListener;
        int icon = texts != null ? texts.onSetSmallIcon(message) : 0;
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0
                    ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        String title = texts != null ? texts.onSetNotificationTitle(message) : null;
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        String ticker = texts != null ? texts.onNewMessageNotify(message) : message.getFrom();
        String text = texts != null && messageCount > 1
                ? texts.onLatestMessageNotify(message, fromUsers.size(), messageCount) : ticker;
        Intent click = options.notificationClickListener != null
                ? options.notificationClickListener.onNotificationClick(message)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
                .setWhen(message.getMsgTime()).setAutoCancel(true);
        if (click != null) {
            click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /** The user is back in the app: the count restarts and the notification goes. */
    synchronized void reset() {
        messageCount = 0;
        fromUsers.clear();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }
}
