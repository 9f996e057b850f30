/*
 * Foreground service that starts screen capture from the projection result passed in its start
 * intent and keeps it running under a low-importance notification. Each start stops the previous
 * ScreenCaptureManager before creating a new one, and onDestroy stops the current one. The service
 * stops itself instead when the intent is missing or this app's process is not in the foreground.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import za.co.melsania.genesissystems.control.ScreenCaptureManager;

public class StreamService extends Service {

    private ScreenCaptureManager capture;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !isAppInForeground()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Android requires a media projection to run inside a foreground service, so the promotion
        // comes before capture.start().
        startForeground(1, createNotification());

        // A missing "code" extra gives 0, which is passed on unchanged.
        int resultCode = intent.getIntExtra("code", 0);
        Intent data = intent.getParcelableExtra("data");

        // A new start replaces the capture of the one before.
        if (capture != null) capture.stop();
        capture = new ScreenCaptureManager(this, resultCode, data);
        capture.start();

        // START_STICKY asks the system to recreate the service if its process is killed; a
        // recreated start with a null intent then stops itself at the check above.
        return START_STICKY;
    }

    /**
     * Registers the "stream" channel on every call and builds the notification on it; any error is
     * logged and null is returned.
     */
    private Notification createNotification() {
        try {
            NotificationChannel channel =
                    new NotificationChannel(
                            "stream",
                            "Remote Streaming",
                            NotificationManager.IMPORTANCE_LOW
                    );

            NotificationManager manager =
                    getSystemService(NotificationManager.class);

            manager.createNotificationChannel(channel);

            return new Notification.Builder(this, "stream")
                    .setContentTitle("RemoteDesk running")
                    .setSmallIcon(android.R.drawable.presence_online)
                    .build();
        } catch (Throwable e) {
            Log.e("STREAM", e.getMessage());
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (capture != null) capture.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True only when a running process named exactly like the package has foreground importance; a
     * null process list or any error counts as not foreground.
     */
    private boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> processes =
                    am.getRunningAppProcesses();

            if (processes == null) return false;

            String packageName = getPackageName();

            for (ActivityManager.RunningAppProcessInfo process : processes) {

                if (process.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(packageName)) {

                    return true;
                }
            }

        } catch (Throwable t) {
            Log.e("STREAM", "isAppInForeground failed", t);
        }

        return false;
    }
}
