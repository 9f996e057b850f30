package unnamed;

import java.io.IOException;

/**
 * A load in progress: c its minimum retry count, P its last error, Q the errors so far.
 */
public final class si2 {
    public int c;
    public IOException P;
    public int Q;
}
