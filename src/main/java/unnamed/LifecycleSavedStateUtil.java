package unnamed;

public abstract class LifecycleSavedStateUtil {

    /**
     * Attaches the view model's saved state handle, if it has one that is not attached yet, and
     * schedules the restore once the lifecycle allows it.
     */
    public static final void attachFromSavedState(ViewModel viewModel, SavedStateObserver key, LifecycleOwner lifecycleOwner) {
        // These calls are null checks, so a null key or owner fails before anything is attached.
        key.getClass();
        lifecycleOwner.getClass();
        LifecycleAttachment closeable = (LifecycleAttachment) viewModel.getCloseable("androidx.lifecycle.savedstate.vm.tag");
        // Nothing happens when no attachment is stored under the tag, or when it is already
        // attached.
        if (closeable == null || closeable.attached) {
            return;
        }
        closeable.attach(key, lifecycleOwner);
        // A lifecycle that is created but not yet started is observed until it starts
        LifecycleState currentState = lifecycleOwner.getCurrentState();
        if (currentState == LifecycleState.INITIALIZED || currentState.compareTo(LifecycleState.STARTED) >= 0) {
            key.scheduleRestore();
        } else {
            lifecycleOwner.addObserver(new MultiplexedLifecycleObserver(lifecycleOwner, key, (byte) 1));
        }
    }

}
