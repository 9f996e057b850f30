/*
 * Tracks whether an activity is resumed and tunes Glide's memory use. onCreate registers the app
 * for activity lifecycle callbacks, so resume and pause flip a static flag read through
 * isAppInForeground, and on low-RAM devices it lowers Glide's memory category. System low-memory
 * and trim callbacks are passed on to Glide so its caches shrink under memory pressure.
 */
package za.co.melsania.genesissystems.widgets;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on resume and cleared on pause, so while switching between two activities it is briefly
     * false between the first pausing and the second resuming.
     */
    private static boolean isAppInForeground = false;
    /**
     * Compared with ActivityManager.MemoryInfo.totalMem, in bytes.
     */
    private static final long LOW_RAM_THRESHOLD_BYTES = 2_500_000_000L; // ~2.5 GB

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        if (isLowRamDevice()) {
            // Easiest supported limiter for image loading
            Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        }
    }

    /**
     * Basic low-RAM detection.
     */
    private boolean isLowRamDevice() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (am == null) return false;

            // The system's own low-RAM flag decides first; otherwise a 2 GB device (2,147,483,648
            // bytes) is under the threshold and counts as low, while a 3 GB device does not.
            if (am.isLowRamDevice()) {
                return true;
            }

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            return mi.totalMem <= LOW_RAM_THRESHOLD_BYTES;
        } catch (Exception ignored) {
            // Any failure counts as not low, leaving Glide's default memory category.
            return false;
        }
    }

    public static boolean isAppInForeground() {
        return isAppInForeground;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) { isAppInForeground = true; }
    @Override public void onActivityPaused(Activity activity) { isAppInForeground = false; }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }
}
