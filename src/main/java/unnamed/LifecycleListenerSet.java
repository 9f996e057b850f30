/*
 * Bridges an AndroidX Lifecycle to Glide LifecycleListeners. It registers itself as an observer
 * when constructed and forwards start, stop and destroy events to every listener in its set. A
 * listener added later is brought straight to the current state, and on destroy the set removes
 * itself from the owner's lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;
import java.util.HashSet;

public final class LifecycleListenerSet implements com.bumptech.glide.manager.Lifecycle, LifecycleObserver {
  public final HashSet listeners = new HashSet();
  public final Lifecycle lifecycle;

  public LifecycleListenerSet(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
    lifecycle.addObserver(this);
  }

  @Override
  public final void removeListener(LifecycleListener listener) {
    this.listeners.remove(listener);
  }

  @Override
  public final void addListener(LifecycleListener listener) {
    this.listeners.add(listener);
    // DESTROYED leads to onDestroy, STARTED or RESUMED to onStart, and INITIALIZED or CREATED to
    // onStop, because only STARTED and RESUMED compare at or above STARTED.
    if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
      listener.onDestroy();
    } else if (this.lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(LifecycleOwner event) {
    // Looping over a snapshot lets a listener add or remove listeners during its callback without
    // disturbing this loop.
    for (Object listener : Util.getSnapshot(this.listeners)) {
      ((LifecycleListener) listener).onDestroy();
    }
    event.getLifecycle().removeObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart(LifecycleOwner event) {
    for (Object listener : Util.getSnapshot(this.listeners)) {
      ((LifecycleListener) listener).onStart();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop(LifecycleOwner event) {
    for (Object listener : Util.getSnapshot(this.listeners)) {
      ((LifecycleListener) listener).onStop();
    }
  }
}
