/*
 * Lifecycle hook that calls shutdown on its constructor-given target each time it is invoked.
 */
package unnamed;

public final class ShutdownCallback implements LifecycleHook {
    public final ClosableTarget target;

    public ShutdownCallback(ClosableTarget target) {
        this.target = target;
    }

    @Override
    public final void invoke() {
        this.target.shutdown();
    }
}
