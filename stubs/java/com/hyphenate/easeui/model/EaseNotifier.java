/*
 * Posts or updates a single notification with the running count of new messages; unlike EaseUI's
 * notifier, it plays no sound, does not vibrate and shows no message text.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.List;

/**
 * Stand-in for the EaseUI kit's EaseNotifier: one notification that counts the new chat messages
 * and opens the app; reset() takes it away.
 */
public class EaseNotifier {
    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private final NotificationManager manager;
    private int newMessageCount;

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.ease_new_message_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public synchronized void notify(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        newMessageCount += messages.size();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(R.string.ease_new_message_count, newMessageCount))
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        newMessageCount = 0;
        manager.cancel(NOTIFY_ID);
    }
}
