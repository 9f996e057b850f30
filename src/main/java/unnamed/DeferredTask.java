package unnamed;

/**
 * Kind 10: asks for the next vsync once the delay has passed.
 */
public final class DeferredTask implements Runnable {
    public final FrameRateVsyncCallback callback;
    public final byte kind;

    public DeferredTask(FrameRateVsyncCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.scheduleFrame();
    }
}
