/*
 * Downloads a file from the URL in the start intent into a target directory on a background
 * thread, keeping one notification and a "notification_download" broadcast in step with its
 * progress. onCreate prepares the notification channel and a shared builder. onStartCommand checks
 * storage access, posts the first notification and starts a thread running downloadFile. That
 * thread streams the body to disk with throttled progress updates, then hands off to
 * onDownloadComplete, which attaches a view or install action, or to onDownloadError. The
 * completion path, the error path and onDestroy each write "N" for parameter 100 to hubDB and to
 * GENESIS.SYSTEM_SETTINGS.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.core.content.ContextCompat;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.UnsafeOkHttpClient;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;

public class DownloadService extends Service {
    /**
     * Every notify call uses this single id, so each update replaces the previous notification
     * instead of stacking a new one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Created once in onCreate and changed in place by the later methods, so a title, text or icon
     * carries over to later updates unless it is overwritten.
     */
    private NotificationCompat.Builder builder;

    private NotificationManager notificationManager;
    private hubDB myDB;

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            myDB = hubDB.getInstance(this);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists with this id does not add a second one, so
            // rerunning onCreate is harmless.
            NotificationChannel channel = new NotificationChannel("download_channel", "File Downloads", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "download_channel");
            notificationBuilder.setContentTitle("Downloading...");
            notificationBuilder.setContentText("Download in progress");
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            notificationBuilder.setLargeIcon(Utils.drawableToBitmap(Utils.getDrawable(this, R.drawable.power_logo_64)));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(false); // only alert once
            // Starts as a determinate bar at 0 out of 100, the same percent scale that
            // updateNotification uses.
            notificationBuilder.setProgress(100, 0, false);
            builder = notificationBuilder;
        }catch (Throwable t){
            // If setup fails, the same reset as the end paths is applied: "N" is written for
            // parameter 100 to the database and to the in-memory settings map.
            Log.e("DOWNLOAD", t.getMessage());

            if(myDB != null) {
                myDB.updateAppParam("SYS", "SYS", 100, "N");
                GENESIS.SYSTEM_SETTINGS.put(100, "N");
            }
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            boolean readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            // Storage access counts as granted when both runtime permissions are held, or, on
            // Android 11 and later, when the app has all-files access.
            boolean hasStoragePermission = readPermission && writePermission;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                hasStoragePermission = hasStoragePermission || Environment.isExternalStorageManager();
            }

            if (intent != null) {
                String fileUrl = intent.getStringExtra("url");
                String fileName = intent.getStringExtra("fileName");
                String directory = intent.getStringExtra("directory");
                boolean isApk = intent.getBooleanExtra("is_apk", false);

                // Without storage access the download is reported through onDownloadError, which
                // also stops the service, and no worker thread is started.
                if (!hasStoragePermission) {
                    String no_storage_perm = "Storage permission is required to continue.";
                    onDownloadError(no_storage_perm, no_storage_perm, fileUrl);
                    Log.e("DOWNLOAD_ERROR", no_storage_perm);
                    return START_NOT_STICKY;
                }

                try {
                    // Tells in-app listeners that the download is starting, before any network
                    // call, using the same extra keys as the later progress broadcasts.
                    Intent doIntent = new Intent("notification_download");
                    doIntent.putExtra("TITLE", "Preparing...");
                    doIntent.putExtra("BODY", "");
                    doIntent.putExtra("PROGRESS", 0);
                    doIntent.putExtra("STATUS", "DOWNLOADING"); // COMPLETED, ERROR, DOWNLOADING
                    sendBroadcast(doIntent);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                notificationManager.notify(NOTIFICATION_ID, builder.build());
                // Network I/O cannot run on the main thread where onStartCommand runs, so it goes
                // to a plain thread. Nothing joins that thread; the worker path stops the service
                // itself when it ends.
                new Thread(() -> downloadFile(fileUrl, directory, fileName, isApk)).start();
            } else {
                // With no intent there is nothing to download, so only parameter 100 is reset.
                Log.e("DOWNLOAD_URL", "INVALID DOWNLOAD DATA");
                if(myDB != null) {
                    myDB.updateAppParam("SYS", "SYS", 100, "N");
                    GENESIS.SYSTEM_SETTINGS.put(100, "N");
                }
            }
        }catch (Throwable t){
            Log.e("DOWNLOAD", t.getMessage());
        }

        // If the process is killed, START_NOT_STICKY stops the system from recreating the service
        // to retry the download.
        return START_NOT_STICKY;
    }

    /**
     * Runs on the worker thread: it fetches fileUrl, writes it to directory/fileName and reports
     * progress. It ends through onDownloadComplete, onDownloadError or a direct stopSelf.
     */
    private void downloadFile(String fileUrl, String directory, String fileName, boolean isApk) {
        try {
            Log.w("DOWNLOAD_URL", fileUrl);
            Log.w("DOWNLOAD_DIRECTORY", directory);
            Log.w("DOWNLOAD_FILENAME", fileName);
            updateNotification("Preparing <b>" + fileName + "</b>", "", 0);

            OkHttpClient client = new OkHttpClient.Builder().build();
            // GENESIS.USE_UNSAFE_WEB swaps in the client from UnsafeOkHttpClient in place of the
            // default builder.
            if (GENESIS.USE_UNSAFE_WEB)
                client = UnsafeOkHttpClient.getUnsafeOkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fileUrl);
            Request request = requestBuilder.build();
            // try-with-resources closes the Response, and with it the body stream, whether the
            // copy succeeds or throws.
            try (Response response = client.newCall(request).execute()) {
                // Status codes outside 200 to 299 become an IOException, so they follow the same
                // error path as network failures.
                if (!response.isSuccessful()) throw new IOException("Failed: " + response);

                updateNotification("Downloading <b>" + fileName + "</b>", "", 0);

                ResponseBody body = response.body();
                // OkHttp reports -1 when the server sends no length, and that selects the
                // indeterminate branch in the loop below.
                long contentLength = body.contentLength();
                String contentDisposition = response.headers().get("Content-Disposition");
                // The server's Content-Disposition name is used only when the caller passed an
                // empty fileName. For example, attachment; filename="report.pdf" splits to
                // "report.pdf", and removing the quotes gives report.pdf.
                if (contentDisposition != null && contentDisposition.contains("filename=") && fileName.isEmpty()) {
                    try {
                        // baseName keeps only the last path segment, so ../x/a.txt becomes a.txt.
                        fileName = baseName(contentDisposition.split("filename=")[1].replace("\"", ""));
                    } catch (Exception e) {
                        // A malformed header leaves fileName empty, which falls through to the
                        // "untitled" default below.
                        e.fillInStackTrace();
                    }
                }

                if (fileName.isEmpty())
                    fileName = "untitled";

                // FileOutputStream overwrites an existing file of the same name in the directory.
                File outputFile = new File(directory, fileName);
                InputStream input = body.byteStream();
                FileOutputStream output = null;

                long total = 0;
                int count;
                int lastProgress = -1;
                long lastProgressTime = 0;
                // Copies in 4 KB chunks; total counts the bytes written so far.
                byte[] buffer = new byte[4096];

                output = new FileOutputStream(outputFile);

                // The finally block closes the file even when a read or write throws, and the
                // exception still reaches the catch below and onDownloadError.
                try {
                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    output.write(buffer, 0, count);

                    if (contentLength > 0) {
                        // Capped at 99, so the loop never reaches updateNotification's completion
                        // branch; the finished state comes only from onDownloadComplete. For
                        // example, 2,500,000 of 10,000,000 bytes gives 25. The notification is
                        // reposted only when this integer changes.
                        int currentProgress = (int) Math.min(99, (total * 100) / contentLength);
                        if (currentProgress != lastProgress) {
                            lastProgress = currentProgress;
                            // An empty title keeps the current one, and an empty body with
                            // progress 0 to 99 sets the text to the percent, such as "25%".
                            updateNotification("", "", currentProgress);
                        }
                    } else {
                        // With no length, megabytes received are shown at most once every 500 ms.
                        // lastProgressTime starts at 0, so the first chunk updates at once. For
                        // example, 3,670,016 bytes / 1,048,576 is 3.5 MB.
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastProgressTime) >= 500) { // Update every 0.5 seconds
                            lastProgressTime = currentTime;
                            double decValue = ((double) total / (1024 * 1024));
                            String mbValue = Utils.formatDecimal(decValue, 2);
                            // A progress of -1 selects updateNotification's indeterminate-bar
                            // branch.
                            updateNotification("", "Downloading " + mbValue + " MB", -1);
                        }
                    }
                }

                output.flush();
                } finally {
                output.close();
                }
                input.close();
                // Called only after the file has been flushed and closed.
                onDownloadComplete(outputFile, isApk);
            } catch (Exception e) {
                // If reporting the error itself throws, the service is still stopped.
                try {
                    onDownloadError("Download Error", "(" + fileName + ")" + e.getMessage(), fileUrl);
                    Log.e("DOWNLOAD_ERROR", e.getMessage());
                    stopSelf();
                }catch (Throwable t){
                    Log.e("DOWNLOAD", t.getMessage());
                    stopSelf();
                }
            }
        } catch (Throwable t) {
            Log.e("DOWNLOAD", t.getMessage());
            stopSelf();
        }
    }

    /**
     * Returns the last segment of the trimmed name, so "  dir/file.apk " gives file.apk. It
     * returns an empty string for . and .., which makes the caller fall back to "untitled".
     */
    private static String baseName(String name) {
        String base = new File(name.trim()).getName();
        if (base.equals(".") || base.equals(".."))
            return "";
        return base;
    }

    /**
     * Applies one update to the shared builder and reposts it, then broadcasts the same values
     * with STATUS DOWNLOADING. A negative progress gives an indeterminate bar with BODY as the
     * text. A progress of 100 or more shows the finished state. A progress of 0 to 99 gives a
     * determinate bar whose text is BODY, or the percent when BODY is empty. An empty TITLE keeps
     * the previous title.
     */
    private void updateNotification(String TITLE, String BODY, int progress) {
        try {
            if(!TITLE.isEmpty())
                builder.setContentTitle(Utils.fromHtml(TITLE));
            if(progress < 0) {
                builder.setContentText(Utils.fromHtml(BODY));
                builder.setProgress(0, 0, true);
            }else if(progress >= 100){
                builder.setContentText("Download complete.");
                builder.setProgress(0, 0, false);
            }else {
                if (!BODY.isEmpty()) {
                    builder.setContentText(Utils.fromHtml(BODY));
                    builder.setProgress(100, progress, false);
                } else {
                    builder.setProgress(100, progress, false);
                    builder.setContentText(progress + "%");
                }
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }catch (Exception e){
            // A toast must be shown on the main thread, and this method runs on the worker thread,
            // so the toast is posted to the main Looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
            e.fillInStackTrace();
        }

        // The broadcast goes out even if the notification update failed, so in-app listeners still
        // get progress.
        try {
            Intent doIntent = new Intent("notification_download");
            doIntent.putExtra("TITLE", TITLE);
            doIntent.putExtra("BODY", BODY);
            doIntent.putExtra("PROGRESS", progress);
            doIntent.putExtra("STATUS", "DOWNLOADING"); // COMPLETED, ERROR, DOWNLOADING
            sendBroadcast(doIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Ends a download in failure: it resets parameter 100, broadcasts STATUS ERROR with the URL,
     * turns the notification into a dismissable error and stops the service. It is called from
     * onStartCommand on the main thread and from the worker thread.
     */
    private void onDownloadError(String TITLE, String BODY, String FILE_URL) {
        if(myDB != null) {
            myDB.updateAppParam("SYS", "SYS", 100, "N");
            GENESIS.SYSTEM_SETTINGS.put(100, "N");
        }

        try {
            Intent doIntent = new Intent("notification_download");
            doIntent.putExtra("TITLE", TITLE);
            doIntent.putExtra("BODY", BODY);
            doIntent.putExtra("FILE_URL", FILE_URL);
            doIntent.putExtra("PROGRESS", 0);
            doIntent.putExtra("STATUS", "ERROR"); // COMPLETED, ERROR, DOWNLOADING
            sendBroadcast(doIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        builder.setContentTitle("Download Error");
        builder.setContentText(BODY);
        builder.setProgress(0, 0, false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setAutoCancel(true); // auto cancel

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // On Android 12 and later a PendingIntent must declare its mutability, hence
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // Passing false leaves the final notification visible after the service stops.
        stopForeground(false);
        stopSelf();
    }

    /**
     * Ends a successful download: it broadcasts COMPLETED, marks the notification finished and
     * points its tap action at the file through a FileProvider content Uri. For an APK it also
     * opens the installer at once. If that throws, it falls back to opening the file by the MIME
     * type of its extension.
     */
    private void onDownloadComplete(File file, boolean isApk) {
        try {
            Intent doIntent = new Intent("notification_download");
            doIntent.putExtra("TITLE", "Installing...");
            doIntent.putExtra("BODY", "");
            doIntent.putExtra("PROGRESS", 0);
            doIntent.putExtra("STATUS", "COMPLETED"); // COMPLETED, ERROR, DOWNLOADING
            sendBroadcast(doIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            if(myDB != null) {
                myDB.updateAppParam("SYS", "SYS", 100, "N");
                GENESIS.SYSTEM_SETTINGS.put(100, "N");
            }

            builder.setContentText("Download complete.");
            builder.setProgress(0, 0, false);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            builder.setAutoCancel(true); // auto cancel
            String path = file.getAbsolutePath();
            // Takes the text after the last dot, so app-release.apk gives apk. If the path has no
            // dot, lastIndexOf returns -1 and the whole path is kept.
            String fileExtension = path.substring(path.lastIndexOf(".") + 1);
            // The authority is the package name, so the manifest's FileProvider must use that
            // authority and cover the target directory. If it does not, this throws and the catch
            // below shows an error.
            Uri uri = FileProvider.getUriForFile(this, getPackageName(), file);

            if (isApk) {
                try {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Read permission on the content Uri lets the installer open the file.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                    builder.setContentIntent(pendingIntent);
                    notificationManager.notify(NOTIFICATION_ID, builder.build());
                    startActivity(installIntent);
                } catch (Exception e) {
                    // MimeTypeMap returns null for an unknown extension, which leaves the view
                    // intent with no type.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    Intent intentView = new Intent(Intent.ACTION_VIEW);
                    intentView.setDataAndType(uri, mimeType);
                    intentView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntentView = PendingIntent.getActivity(this, 0, intentView, PendingIntent.FLAG_IMMUTABLE);
                    builder.setContentIntent(pendingIntentView);
                    notificationManager.notify(NOTIFICATION_ID, builder.build());
                }
            } else {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        } catch (Exception e) {
            // Any failure above, including from FileProvider, shows an error in the notification;
            // the reset and stop below still run.
            Log.e("DOWNLOAD_ERROR", String.valueOf(e.getMessage()));
            builder.setContentTitle("Download Error");
            builder.setContentText(e.getMessage());
            builder.setProgress(0, 0, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

        // Repeated after the try so it runs whichever branch above finished or failed.
        if(myDB != null) {
            myDB.updateAppParam("SYS", "SYS", 100, "N");
            GENESIS.SYSTEM_SETTINGS.put(100, "N");
        }

        stopForeground(false);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Also covers exits that skip both end handlers, such as the catches in downloadFile that
        // call stopSelf directly.
        if (myDB != null) {
            myDB.updateAppParam("SYS", "SYS", 100, "N");
            GENESIS.SYSTEM_SETTINGS.put(100, "N");
        }
        super.onDestroy();
    }
}
