/*
 * Builds and posts the persistent notification for a foreground service. It registers the
 * notification channel first, because on Android 8 and later a notification posted to a channel
 * that does not exist is not shown. getNotification both posts the notification under
 * NOTIFICATION_ID and returns it, so the same instance can also be passed to startForeground.
 */
package za.co.melsania.genesissystems.control.meshcentral;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;


import za.co.melsania.genesissystems.R;

public class NotificationUtils
{
    // The identifier for the notification displayed for the foreground service
    public static final int NOTIFICATION_ID = 1337;
    private static final String NOTIFICATION_CHANNEL_ID = "remote.agent.app";
    private static final String NOTIFICATION_CHANNEL_NAME = "remote.agent.app";

    /**
     * Get a notification
     * Creates the channel, posts the notification and wraps it.
     * @return the new notification
     */

    public static Notification getNotification(Context context)
    {
        // make sure to create the channel first
        createNotificationChannel(context);

        Notification notification = createNotification(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under a fixed ID replaces any earlier notification with that ID instead of
        // adding a second one.
        notificationManager.notify(NOTIFICATION_ID, notification);
        return notification;
    }


    /**
     * Create your notification
     * @return the built ongoing service notification
     */
    private static Notification createNotification(Context context)
    {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.basic_camera_accent);
        notificationBuilder.setContentTitle(context.getString(R.string.remote_agent));
        notificationBuilder.setContentText(context.getString(R.string.display_sharing));
        // Ongoing means the user cannot dismiss it by swiping while it is posted.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        return notificationBuilder.build();
    }

    /**
     * Create a notification channel
     */
    private static void createNotificationChannel(Context context)
    {
        // Creating a channel whose ID already exists does not change that channel's importance.
        // Each getNotification call therefore only re-registers the same channel, and a later
        // change to this value does not reach devices that have already created the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
        // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its content.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
