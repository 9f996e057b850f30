package unnamed;

import java.io.IOException;

/**
 * The owner of a stream: opens it, and finishes it when done; an error from opening is kept for the reader.
 */
public abstract class StreamOwner {
    public IOException pendingError;

    public abstract void finish();

    public abstract void open(boolean reopen) throws Exception;
}
