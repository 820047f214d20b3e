/*
 * Posts a message notification on one channel, and a tap on it launches the app's entry activity.
 * Each call makes sure the channel exists, builds a pending intent keyed by id, and adds sound and
 * vibration from the app's settings only when alert is set. Posting again with the same id
 * replaces the earlier notification.
 */
package com.quataro.langya.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quataro.langya.R;

/**
 * Message notifications; a tap opens the app.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "langya_message";

    /**
     * Posts (or replaces) notification id. With alert, it sounds and vibrates as the user's
     * privacy settings allow; without, it is silent.
     */
    public static void notification(Context context, String title, String content, int id, boolean alert) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so this
            // can run on every post.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.core_notification_channel), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launch activity, a bare intent limited to this package is used
        // instead.
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        // NEW_TASK lets an activity be started from a context that is not an activity;
        // RESET_TASK_IF_NEEDED brings the app's existing task forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later require mutability to be stated; the intent never needs
            // changing, so it is immutable.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The id is also the request code, so notifications with different ids keep separate
        // intents, while FLAG_UPDATE_CURRENT refreshes the intent of the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

        int defaults = 0;
        if (alert) {
            // On Android 8 and later the channel decides sound and vibration, so these defaults
            // matter on older versions.
            if (AppPreferenceUtil.isSound()) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (AppPreferenceUtil.isVibrator()) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(defaults)
                .setOnlyAlertOnce(!alert);
        if (!alert) {
            // Silent stops sound and vibration even though the channel has high importance.
            builder.setSilent(true);
        }
        manager.notify(id, builder.build());
    }
}
