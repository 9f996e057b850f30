package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps weakly referenced StopListeners for an Activity and clears each one when the Activity
 * stops. One instance is registered per Activity under the key "TaskOnStopCallback". The
 * constructor performs that registration itself, and getOrCreate reuses an existing instance
 * before making a new one.
 */
public final class StopCallbackFragment extends LifecycleCallback {
    public final ArrayList callbacks;

    public StopCallbackFragment(LifecycleFragment fragment) {
        super(fragment);
        this.callbacks = new ArrayList();
        // Registering here means simply constructing the object is enough for the fragment to find
        // it again later.
        fragment.addCallback("TaskOnStopCallback", this);
    }

    public static StopCallbackFragment getOrCreate(Activity activity) {
        LifecycleFragment store = LifecycleCallback.getFragment(activity);
        // Locking the store makes lookup and creation one step, so two threads cannot register two
        // instances for the same Activity.
        synchronized (store) {
            StopCallbackFragment fragment = (StopCallbackFragment) store.getCallbackOrNull("TaskOnStopCallback", StopCallbackFragment.class);
            if (fragment == null) {
                fragment = new StopCallbackFragment(store);
            }
            return fragment;
        }
    }

    @Override // LifecycleCallback
    public final void onStop() {
        synchronized (this.callbacks) {
            int i = 0;
            int size = this.callbacks.size();
            while (i < size) {
                Object obj = this.callbacks.get(i);
                i++;
                // References are weak, so listeners that have already been collected come back
                // null and are skipped.
                StopListener listener = (StopListener) ((WeakReference) obj).get();
                if (listener != null) {
                    listener.clear();
                }
            }
            // After a stop the list is empty, so a listener is cleared at most once and must be
            // added again to hear a later stop.
            this.callbacks.clear();
        }
    }

    public final void addCallback(StopListener callback) {
        synchronized (this.callbacks) {
            this.callbacks.add(new WeakReference(callback));
        }
    }
}
