package za.co.melsania.genesissystems.control;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import za.co.melsania.genesissystems.services.InstallReceiver;
import za.co.melsania.genesissystems.services.Notify;

public class ApkInstaller {
    /**
     * Installs the APK at path through a PackageInstaller session. package_name is used only in
     * notification text, and an empty value shows "update".
     */
    public static void install(Context context, String path, String package_name) throws IOException {
        Notify.create(context);

        PackageInstaller installer = context.getPackageManager().getPackageInstaller();

        // Monitor session state and report it through notifications
        installer.registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int id) {}

            @Override
            public void onBadgingChanged(int id) {}

            @Override
            public void onActiveChanged(int id, boolean active) {}

            @Override
            public void onProgressChanged(int id, float progress) {
                try {
                    // Progress runs from 0 to 1 and is scaled to a percentage, e.g. 0.42 gives 42.
                    Notify.show(context, 2, "Installing " + (package_name.isEmpty() ? "update" : package_name), (int) (progress * 100));
                }catch (Exception ed){
                    Log.d("APK_INSTALLER", "onProgressChanged: " + ed.getMessage());
                }
            }

            @Override
            public void onFinished(int id, boolean success) {
                try {
                    if(success){
                        Notify.done(context, 2,
                                "Install complete(" + (package_name.isEmpty() ? "update" : package_name) + ")");
                    }
                    else{
                        Notify.done(context, 2,
                                "Install failed(" + (package_name.isEmpty() ? "update" : package_name) + ")");
                    }
                }catch (Exception ed){
                    Log.d("APK_INSTALLER", "onFinished: " + ed.getMessage());
                }
            }
        });

        // 1. Create session
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL);

        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);

        // 2. Write APK into session
        File apkFile = new File(path);

        // The file length is passed as the expected size. fsync runs before the stream closes, so
        // the data is persisted before commit.
        try (InputStream in = new FileInputStream(apkFile);
             OutputStream out = session.openWrite(
                     "apk_install",
                     0,
                     apkFile.length())) {

            byte[] buffer = new byte[65536];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            session.fsync(out);
        }

        // 3. Create intent for result
        Intent intent = new Intent(context, InstallReceiver.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("apk_path", path);

        // Using sessionId as the request code gives each install its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras, and newer Android versions require an explicit
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                sessionId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // 4. Commit session
        session.commit(pendingIntent.getIntentSender());
        // Closing only releases this handle. The install result is delivered to InstallReceiver.
        session.close();
    }
}
