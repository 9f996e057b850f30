package unnamed;

/**
 * The monitor render threads wait on; a thread that leaves its loop marks itself exited here.
 */
public final class ByteLogger {
    public final byte kind;

    public ByteLogger() {
        this((byte) 0);
    }

    public ByteLogger(byte kind) {
        this.kind = kind;
    }

    public final synchronized void onThreadExit(RenderThread thread) {
        thread.exited = true;
        notifyAll();
    }
}
