package unnamed;

public final class LifecycleAttachment implements StateObserver, AutoCloseable {
    public final String key;
    public final Holder owner;
    public boolean attached;

    public LifecycleAttachment(String key, Holder owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public void close() {
    }

    /**
     * Only one attach is allowed until ON_DESTROY. A second call reports an illegal state and
     * registers nothing.
     */
    public final void attach(Registry savedStateRegistry, ObservableLifecycle lifecycle) {
        if (this.attached) {
            ErrorUtil.illegalState("Already attached to lifecycleOwner");
        } else {
            this.attached = true;
            lifecycle.addObserver(this);
            savedStateRegistry.registerProvider(this.key, (StateProvider) this.owner.item.provider);
        }
    }

    @Override
    public void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        // Destroy clears the flag and unhooks the observer, so a later attach can succeed.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }

    }
}
