package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import java.util.UUID;

public final class WorkStopper {
    /**
     * Cancels one work spec, with the work that depends on it, and stops it if it runs.
     */
    public static void cancel(WorkManagerImpl workManager, String workSpecId) {
        CancelWorkRunnable.forId(UUID.fromString(workSpecId), workManager).run();
    }
}
