/*
 * Handles the result broadcast of a PackageInstaller session. If the installer needs the user to
 * confirm, it posts a tap-to-continue notification that wraps the system's confirmation intent.
 * Without that intent it installs from the "apk_path" extra with Utils.installApkManual, or else
 * opens the Downloads folder through OpenDirectory. Success and other results are reported with
 * Notify.done under notification id 2, which OpenDirectory also cancels.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class InstallReceiver extends BroadcastReceiver {

    //========================================
    // Public Method(s) {Interface}
    //========================================
    public void OpenDirectory(Context _context) {
        try {
            String path = "";

            int permissionCheckExternalRead = ContextCompat.checkSelfPermission(_context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);

            boolean p1 = permissionCheckExternalRead == PackageManager.PERMISSION_GRANTED;

            int permissionCheckExternalWrite = ContextCompat.checkSelfPermission(_context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            boolean p2 = permissionCheckExternalWrite == PackageManager.PERMISSION_GRANTED;

            boolean hasPermission = p1 && p2;

            // On Android 11 and later only all-files access allows the public Downloads folder;
            // earlier versions need both storage permissions, and otherwise the app-specific
            // Downloads folder is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : hasPermission) {
                path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).toString();
            } else {
                // getExternalFilesDir returns null when external storage is not available, so
                // requireNonNull throws and the catch below shows the error.
                path = Objects.requireNonNull(_context.getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS)).getPath();
            }

            File file = new File(path);
            Intent intent_file = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name, and FileProvider throws IllegalArgumentException
            // unless the folder is covered by the provider's configured paths.
            Uri uri = FileProvider.getUriForFile(_context, _context.getPackageName(), file);

            intent_file.setDataAndType(uri, "*/*");
            // The context comes from a receiver, not an activity, so starting an activity needs a
            // new task.
            intent_file.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Without a matching app the user gets a toast instead of an
            // ActivityNotFoundException.
            if (intent_file.resolveActivity(_context.getPackageManager()) != null) {
                _context.startActivity(intent_file);
            } else {
                Toast.makeText(_context, "No app on this device can open this.", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            Log.e("GENESIS-SYSTEMS", e.getMessage());
            Toast.makeText(_context, "Install error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the folder could be opened.
        try {
            NotificationManager notificationManager = (NotificationManager)
                    _context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Id 2 is the id the install results are posted under in onReceive.
            notificationManager.cancel(2);
        } catch (Exception e) {
                e.fillInStackTrace();
        }
    }

    //========================================
    // Override Method(s)
    //========================================
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The -1 default equals PackageInstaller.STATUS_PENDING_USER_ACTION, so an intent with
            // no status takes the confirmation branch.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);

            if(status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                //Get the Intent from the received data
                String apkPath = intent.getStringExtra("apk_path");
                Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);

                if (confirmIntent != null) {
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // FLAG_IMMUTABLE is required on Android 12 and later; FLAG_UPDATE_CURRENT
                    // swaps in this confirmation intent if a pending intent with request code 0
                    // already exists.
                    PendingIntent pendingIntentAutoCharge = PendingIntent.getActivity(context, 0, confirmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // On Android 8 and later the "apk_update" channel must already exist or the
                    // notification is not shown.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "apk_update");

                    builder.setContentTitle("Install update");
                    builder.setContentText("Tap to continue");
                    builder.setSmallIcon(android.R.drawable.stat_sys_warning);

                    Drawable imgLogo = Utils.getDrawable(context, R.drawable.power_logo_64);
                    Bitmap bitmap = Utils.drawableToBitmap(imgLogo);
                    builder.setLargeIcon(bitmap);

                    builder.setContentIntent(pendingIntentAutoCharge);

                    builder.setAutoCancel(true);

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Id 3 keeps this prompt apart from the id 2 result notification.
                    notificationManager.notify(3, builder.build());
                } else {
                    if (apkPath != null && !apkPath.isEmpty()) {
                        // Fallback - no confirmation intent: run the classic installer with the saved APK.
                        Utils.installApkManual(context, apkPath);
                    } else {
                        // Final fallback: just open the Downloads folder so the user can find and
                        // tap the downloaded APK manually.
                        OpenDirectory(context);
                    }
                }
            } else if (status == 0) {
                // 0 is PackageInstaller.STATUS_SUCCESS.
                Notify.done(context, 2, "Update installed.");
            } else {
                // Every status other than pending action and success, such as a failure or an
                // abort, ends here.
                Notify.done(context, 2, "The update could not be installed.");
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            // Any error while handling the result, including a failure to build the notification,
            // falls back to opening the Downloads folder.
            OpenDirectory(context);
        }
    }
}
