/*
 * Shows a count on the app icon by posting one fixed-id notification that carries the count, or by
 * cancelling it. On Android 8 and later the notification goes through a low-importance channel
 * with badges enabled.
 */
package com.meldavel.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The count on the launcher icon, shown through a notification that launchers badge.
 */
public class BadgeUtils {
    private static final String CHANNEL_ID = "badge";
    /**
     * The id is fixed, so each call replaces the previous badge notification instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * A count of 0 removes the badge.
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A negative count is handled like 0 and removes the badge.
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed by the platform, so this step runs
            // on each call; the channel's name is the same as its id.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconResId)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setNumber(count);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
