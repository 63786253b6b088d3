/*
 * Turns one IM push into a system notification. It makes sure the channel exists, builds a
 * PendingIntent that opens cls with the push attached, and posts under an id taken from the
 * conversation's target id.
 */
package com.dorbevan.android.yunpay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.rong.push.notification.PushNotificationMessage;

/**
 * Posts an IM push as a system notification. Tapping it opens the given activity with the push
 * in the "RemotePushObj" extra; one notification per conversation, the latest push replacing the
 * last.
 */
public class NotificationsUtils {
    private static final String CHANNEL_ID = "im_message";

    public static void createNotification(Context context, Class<?> cls, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a notification needs a channel. Creating one that already exists
            // keeps the user's settings for it, so this can run on every push.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("RemotePushObj", message);
        // The same target id always hashes to the same number. The newer push therefore replaces
        // the older notification, and FLAG_UPDATE_CURRENT puts the newer push into its intent. A
        // null target uses id 0.
        int id = message.getTargetId() == null ? 0 : message.getTargetId().hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later require each PendingIntent to state whether it is mutable; this
            // one needs no later change.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // Without a push title the app's name is the title.
        String title = message.getPushTitle();
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
