/*
 * Finds the parent of an activity for up navigation, taking the manifest's parentActivityName
 * first and the android.support.PARENT_ACTIVITY meta-data second. Both intent builders also look
 * up the parent's own parent: a parent with none gets a main launcher intent, and any other gets a
 * plain intent aimed at its component.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public abstract class NavUtils {
    public static Intent getParentActivityIntent(Activity activity) {
        // The platform's own answer wins; the manifest lookup below runs only when it returns
        // null.
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        String parentName;
        try {
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the activity's own component becomes an unchecked exception, unlike
            // the parent lookup below, which logs and returns null.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentName);
        try {
            String grandParent = getParentActivityName(
                    activity, target);
            // A parent without a parent of its own is treated as the root and opened with
            // Intent.makeMainActivity, which adds the main action and launcher category.
            if (grandParent == null) {
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName
                    + "' in manifest");
            return null;
        }
    }

    /**
     * Works like getParentActivityIntent for any component, but without the platform shortcut,
     * resolves the parent in that component's package and lets NameNotFoundException reach the
     * caller.
     */
    public static Intent makeParentIntent(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(context, componentName);
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(componentName.getPackageName(), parentName);
        if (getParentActivityName(context, target) == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    public static String getParentActivityName(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // The PackageManager flags passed depend on the platform level, one set from API 29 on and
        // another below it.
        int flags = Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072;
        ActivityInfo info = pm.getActivityInfo(componentName, flags);
        String manifestParentName = info.parentActivityName;
        if (manifestParentName != null) {
            return manifestParentName;
        } else {
            // Without a parentActivityName the parent comes from meta-data; no meta-data bundle or
            // no such key both give null.
            if (info.metaData != null) {
                String metaDataValue = info.metaData.getString(
                        "android.support.PARENT_ACTIVITY");
                if (metaDataValue == null) {
                    return null;
                }
                // A leading dot marks a name relative to the package, so ".Main" becomes the
                // context's package name followed by ".Main".
                if (metaDataValue.charAt(0) == '.') {
                    return context.getPackageName() + metaDataValue;
                }
                return metaDataValue;
            }
        }
        return null;
    }
}
