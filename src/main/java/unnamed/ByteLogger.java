package unnamed;

/**
 * The monitor render threads wait on; a thread that leaves its loop marks itself exited here.
 */
public final class ByteLogger {
    public final synchronized void onThreadExit(RenderThread thread) {
        thread.exited = true;
        notifyAll();
    }
}
