/*
 * Posts the app's notifications on two channels: an update channel for download progress and
 * completion, and a tips channel for article notifications. `create` registers the update channel,
 * so it should run before `show` or `done` post to it; `tips` registers its own channel on every
 * call. `show` and `done` share a notification id, so `done` replaces the progress notification
 * that `show` kept updating. `tips` can add a downsampled picture that `loadBitmapFromUrl`
 * downloads and `calculateInSampleSize` scales. Every posting method catches its own exceptions,
 * so a failure drops the notification rather than reaching the caller.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;


import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.NewsArticles;

public class Notify
{
    /**
     * Longest side, in pixels, that a big-picture image should keep after downsampling.
     */
    private static final int MAX_NOTIFICATION_IMAGE_DIMENSION = 1024;
    public static final String TIPS_CHANNEL = "tips";
    public static final String CHANNEL      = "apk_update";
    public Notify() { }

    /**
     * Returns the largest power of two that still leaves both halved sides at or above the
     * requested size. Example: a 4000x3000 source with a 1024x1024 request gives halves of
     * 2000x1500; at 1 both are at least 1024, so it doubles to 2; at 2 the halves divide to
     * 1000x750, which is under 1024, so it returns 2 and decodes at 2000x1500.
     */
    static private int calculateInSampleSize(BitmapFactory.Options sizingOptions, int requestedWidth, int requestedHeight)
    {
        final int sourceHeight      = sizingOptions.outHeight;
        final int sourceWidth       = sizingOptions.outWidth;
        int inSampleSize            = 1;

        // A source already within the requested size keeps a sample size of 1, so small images are
        // never scaled up or down.
        if (sourceHeight > requestedHeight || sourceWidth > requestedWidth)
        {
            final int halfHeight = sourceHeight / 2;
            final int halfWidth = sourceWidth / 2;

            while (halfHeight / inSampleSize >= requestedHeight && halfWidth / inSampleSize >= requestedWidth)
            { inSampleSize *= 2; }
        }

        return inSampleSize;
    }

    /**
     * Downloads the image on the calling thread and decodes it in two passes: the first reads only
     * the dimensions, the second decodes with a sample size based on them. Any exception,
     * including a network or malformed URL error, yields null.
     */
    private static Bitmap loadBitmapFromUrl(String imageUrl)
    {
        try (InputStream input = new URL(imageUrl).openStream();
             ByteArrayOutputStream output = new ByteArrayOutputStream())
        {
            // The whole stream is buffered into memory first, because the bytes are decoded twice
            // and a network stream can only be read once.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }

            byte[] imageBytes = output.toByteArray();

            BitmapFactory.Options sizingOptions = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // full-size image is never held in memory.
            sizingOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, sizingOptions);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(sizingOptions,
                    MAX_NOTIFICATION_IMAGE_DIMENSION,
                    MAX_NOTIFICATION_IMAGE_DIMENSION);
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, decodeOptions);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Registers the update channel at low importance, so its notifications appear without sound.
     * Registering an id that already exists does not create a second channel.
     */
    public static void create(Context context)
    {
        String name = "App Update";

        NotificationChannel channel = new NotificationChannel(
                CHANNEL,
                name,
                NotificationManager.IMPORTANCE_LOW
        );

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Posts or updates the progress notification under the given id. Calling again with the same
     * id changes it in place, and setOnlyAlertOnce keeps those updates from alerting again. A
     * negative progress value shows the title without a bar or percentage.
     */
    public static void show(Context context, int id, String title, int progress)
    {
        NotificationCompat.Builder builder;

        try
        {
            builder = new NotificationCompat.Builder(context, CHANNEL);
            builder.setContentTitle(title);
            builder.setLargeIcon(Utils.drawableToBitmap(Utils.getDrawable(context, R.drawable.power_logo_64)));
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setOnlyAlertOnce(true);

            if (progress >= 0)
            {
                // The maximum is fixed at 100, so callers pass a percentage from 0 to 100.
                builder.setProgress(100, progress, false);
                builder.setSubText(progress+"%");
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, builder.build());
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    /**
     * Replaces the notification under the same id with a finished one. The builder is new, so the
     * progress bar and percentage from `show` are not carried over.
     */
    public static void done(Context context, int id, String title)
    {
        NotificationCompat.Builder builder;

        try
        {
            builder = new NotificationCompat.Builder(context, CHANNEL);
            builder.setContentTitle(title);
            builder.setLargeIcon(Utils.drawableToBitmap(Utils.getDrawable(context, R.drawable.power_logo_64)));
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, builder.build());

        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    /**
     * Posts one notification for an article on the tips channel. If a destination activity is
     * given, tapping it opens that activity with the article fields as extras; otherwise the
     * notification has no tap action. When the article has a thumbnail URL, the image is fetched
     * twice, once as the large icon and once for the big picture. All of this runs on the caller's
     * thread.
     */
    public static void tips(Context context, NewsArticles article, Class<?> destinationClass)
    {
        NotificationCompat.Builder builder;

        try
        {
            // Re-registered on every call, so this method works even if no other code set up the
            // tips channel.
            String channelId = TIPS_CHANNEL;
            CharSequence name = "Tips & Insights";

            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            String title = Html.fromHtml(article.TITLE, Html.FROM_HTML_MODE_LEGACY).toString();
            String summary = Html.fromHtml(article.SUMMARY, Html.FROM_HTML_MODE_LEGACY).toString();
            Bitmap logoBitmap = Utils.drawableToBitmap(Utils.getDrawable(context, R.drawable.logo_stacked_accent));
            // The bundled logo stays as the large icon only when the article has no thumbnail URL.
            if(!article.THUMBNAIL_URL.isEmpty())
            {
                logoBitmap = Utils.getBitmapFromURL(article.THUMBNAIL_URL);
            }

            if (destinationClass != null)
            {
                Intent intent = new Intent(context, destinationClass);
                intent.putExtra("RECID", article.RECID);
                intent.putExtra("CODE", article.CODE);
                intent.putExtra("TITLE", article.TITLE);
                intent.putExtra("SUMMARY", article.SUMMARY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The request code uses the same expression as the notification id, so each
                // article gets its own PendingIntent. Because of FLAG_UPDATE_CURRENT, a repeat of
                // the same article refreshes the existing extras instead of making a new intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context,
                        (article.RECID > 0) ? article.RECID : Math.abs(article.CODE.hashCode()),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
                builder = new NotificationCompat.Builder(context, TIPS_CHANNEL);
                builder.setContentTitle(title);
                builder.setContentText(summary);
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(summary);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.power_logo_64);
                builder.setLargeIcon(logoBitmap);
                builder.setStyle(textStyle);
            }
            else
            {
                builder = new NotificationCompat.Builder(context, TIPS_CHANNEL);
                builder.setContentTitle(title);
                builder.setContentText(summary);
                builder.setSmallIcon(R.drawable.power_logo_64);
                builder.setLargeIcon(logoBitmap);
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(summary);
                builder.setStyle(textStyle);
                builder.setAutoCancel(true);
            }

            // A notification holds only one style, so a picture that loads replaces the big-text
            // style set above. If the download or decode fails, the big-text style remains.
            if (!article.THUMBNAIL_URL.isEmpty())
            {
                Bitmap bigPicture = loadBitmapFromUrl(article.THUMBNAIL_URL);

                if (bigPicture != null)
                {
                    NotificationCompat.BigPictureStyle picStyle = new NotificationCompat.BigPictureStyle();
                    picStyle.bigPicture(bigPicture);
                    // The summary goes into the picture's summary text because the expanded
                    // picture view no longer shows the big text.
                    picStyle.setSummaryText(summary);
                    builder.setStyle(picStyle);
                }
            }

            // Issue the notification.
            int notificationId = (article.RECID > 0) ? article.RECID : Math.abs(article.CODE.hashCode());
            // The notification id comes from RECID when it is positive, otherwise from the
            // absolute hash of CODE. Posting the same article again replaces its earlier
            // notification rather than adding a second one.
            notificationManager.notify(notificationId, builder.build());
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }
}
