/*
 * Static device and platform helpers on an Android Context: Play services check, version and
 * battery queries, screen size, running-service and package checks, permissions, clipboard and
 * browser links. getDeviceID builds an identifier by trying getSerialNumber, then getSerialNo,
 * then NetworkUtils.getMAC_Address, moving on while the result is null, empty or "unknown". The
 * serial and device-id helpers catch failures and fall back instead of throwing.
 */
package za.co.melsania.genesissystems.control;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import androidx.core.content.ContextCompat;

public class SystemUtils {

    private static final String TAG = "GENESIS-SYSTEMS";

    public static boolean isGmsAvailable(Context context) {
        int status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        // 0 is ConnectionResult.SUCCESS; any other status, including one that needs an update,
        // counts as unavailable.
        return status == 0;
    }

    public static String createTransactionID() {
        // Random UUID, so each call gives a new 36-character string.
        return UUID.randomUUID().toString();
    }

    public static void openLink(Activity activity, String link) {
        try {
            // An unparseable link, or one no app can open, throws; the error is only logged.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void forceGC() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    public static String getMyVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback version used when the package manager cannot find this app's own package.
            return "1.0.0";
        }
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage from 0 to 100.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen size bucket; LARGE and XLARGE both count as tablet because the test
        // is greater or equal.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isMyServiceRunning(Activity context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; the match is by
        // fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageExisted(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether this throws NameNotFoundException matters; the returned info is
            // ignored.
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static String getDeviceID(Context context) {
        String id;
        try {
            id = getSerialNumber();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            id = "";
        }
        // Each fallback runs only while the id is still null, empty or "unknown"; if every source
        // fails, the last value, possibly null, is returned.
        if (id == null || id.isEmpty() || id.equalsIgnoreCase("unknown")) {
            try {
                id = getSerialNo(context);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
        if (id == null || id.isEmpty() || id.equalsIgnoreCase("unknown")) {
            try {
                id = NetworkUtils.getMAC_Address();
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
        return id;
    }

    public static String getSerialNo(Context context) {
        String sn = "";
        try {
            // Build.getSerial needs READ_PHONE_STATE; without that permission this step is skipped
            // rather than attempted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                sn = Build.getSerial();
            }
        } catch (Exception e1) {
            e1.fillInStackTrace();
        }
        try {
            if (sn == null || sn.isEmpty() || sn.equalsIgnoreCase("unknown")) {
                // Reads the ro.serialno system property through reflection because
                // SystemProperties is not public API.
                @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                sn = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e2) {
            e2.fillInStackTrace();
        }

        try {
            if (sn == null || sn.isEmpty() || sn.equalsIgnoreCase("unknown")) {
                // Last resort is ANDROID_ID, returned directly.
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e3) {
            e3.fillInStackTrace();
        }
        return sn;
    }

    public static String getSerialNumber() {
        try {
            // Probed in this order; the first property with a non-empty value wins.
            String[] props = new String[]{"gsm.sn1", "ril.serialnumber", "ro.serialno", "sys.serialnumber"};
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serial = "";
            for (String prop : props) {
                serial = (String) get.invoke(c, prop);
                if (serial == null || serial.isEmpty()) {
                    continue;
                }
                break;
            }
            // Build.SERIAL is tried only when every property was empty; an empty result becomes
            // null so getDeviceID moves on to its next source.
            if (serial == null || serial.isEmpty()) serial = Build.SERIAL;
            if (serial != null && serial.isEmpty()) return null;

            return serial;

        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return null;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it (case-sensitive), e.g.
        // maker "Maker" with model "Maker X1" gives "Maker X1", and with model "X1" gives "Maker
        // X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or null array, like an empty array, returns true because nothing is
        // checked.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is the clip's description; the text itself is stored as plain text.
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
