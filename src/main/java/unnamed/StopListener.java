package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * A task listener run on an executor: told when its task completes, and cleared when the activity it
 * was added for stops.
 */
public interface StopListener {
    void clear();

    void onFutureDone(Task task);
}
