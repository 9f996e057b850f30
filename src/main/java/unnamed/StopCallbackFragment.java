package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class StopCallbackFragment extends LifecycleFragment {
    public final ArrayList callbacks;

    public StopCallbackFragment(CallbackStore fragment) {
        super(fragment);
        this.callbacks = new ArrayList();
        fragment.put("TaskOnStopCallback", this);
    }

    public static StopCallbackFragment getOrCreate(Activity activity) {
        CallbackStore store = LifecycleFragment.getStore(activity);
        synchronized (store) {
            StopCallbackFragment fragment = (StopCallbackFragment) store.get(StopCallbackFragment.class, "TaskOnStopCallback");
            if (fragment == null) {
                fragment = new StopCallbackFragment(store);
            }
            return fragment;
        }
    }

    @Override // unnamed.LifecycleFragment
    public final void onStop() {
        ArrayList arrayList = this.callbacks;
        synchronized (arrayList) {
            int i = 0;
            int size = arrayList.size();
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                StopListener listener = (StopListener) ((WeakReference) obj).get();
                if (listener != null) {
                    listener.onStop();
                }
            }
            arrayList.clear();
        }
    }

    public final void addCallback(StopListener callback) {
        ArrayList arrayList = this.callbacks;
        synchronized (arrayList) {
            arrayList.add(new WeakReference(callback));
        }
    }
}
