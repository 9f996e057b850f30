package unnamed;

/**
 * Posts a running job's messages, until it is closed.
 */
public abstract class ProgressController {
    public volatile boolean closed;

    public abstract void post(int what, int arg1, int arg2);
}
