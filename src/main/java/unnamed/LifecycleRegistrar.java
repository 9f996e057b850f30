/*
 * Hooks activities into lifecycle tracking: observers are added only for activities whose
 * lifecycle is a LifecycleRegistry, other activities are left as they are, and
 * injectReportFragment attaches the report fragment.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class LifecycleRegistrar {

    public static void registerObserver(Activity activity, LifecycleObserver observer) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).addObserver(observer);
            }
        }
    }

    public static void injectReportFragment(Activity activity) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 29 and above the lifecycle callbacks are registered directly, and the fragment is
        // still added afterwards.
        if (sdkVersion >= 29) {
            ReportFragment.LifecycleCallbacks.registerIn(activity);
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add((new ReportFragment()), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running pending transactions at once lets the tag lookup find the fragment on a
            // later call, so it is not added twice.
            fragmentManager.executePendingTransactions();
        }
    }
}
