/*
 * Ties a SavedStateHandle's state provider to a registry, under a fixed key, for one lifecycle at
 * a time. attach may succeed only once while attached. ON_DESTROY removes the observer and clears
 * attached, so the object can be attached again. close does nothing.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleAttachment implements LifecycleEventObserver, AutoCloseable {
    public final String key;
    public final SavedStateHandle owner;
    public boolean attached;

    public LifecycleAttachment(String key, SavedStateHandle owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public void close() {
    }

    public final void attach(SavedStateRegistry savedStateRegistry, Lifecycle lifecycle) {
        if (this.attached) {
            // A second attach before ON_DESTROY ends up here, and nothing is observed or
            // registered.
            Errors.illegalState("Already attached to lifecycleOwner");
        } else {
            this.attached = true;
            lifecycle.addObserver(this);
            // SavedStateRegistry throws IllegalArgumentException if this key is already registered
            // in it.
            savedStateRegistry.registerSavedStateProvider(this.key, this.owner.savedStateProvider());
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }

    }
}
