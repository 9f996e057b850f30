package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The result side of a continuation's task: set with a result or an exception, or cancelled.
 */
public class TaskSource extends TaskCompletionSource {
    private final CancellationTokenSource cancellation;

    public TaskSource() {
        this(new CancellationTokenSource());
    }

    private TaskSource(CancellationTokenSource cancellation) {
        super(cancellation.getToken());
        this.cancellation = cancellation;
    }

    public void setCancelled() {
        cancellation.cancel();
    }
}
