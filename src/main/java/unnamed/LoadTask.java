package unnamed;

import java.io.IOException;

/**
 * A load in progress: its minimum retry count, its last error and the errors so far.
 */
public final class LoadTask {
    public int minRetryCount;
    public IOException lastError;
    public int errorCount;
}
