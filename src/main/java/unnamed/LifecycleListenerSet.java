package unnamed;

import java.util.HashSet;

public final class LifecycleListenerSet implements LifecycleAware, LifecycleObserver {
  public final HashSet listeners = new HashSet();
  public final LifecycleOwner lifecycle;

  public LifecycleListenerSet(LifecycleOwner lifecycle) {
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
    LifecycleOwner lifecycleOwner = this.lifecycle;
    if (lifecycleOwner.getCurrentState() == LifecycleState.DESTROYED) {
      listener.onDestroy();
    } else if (lifecycleOwner.getCurrentState().compareTo(LifecycleState.STARTED) >= 0) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @OnLifecycle(value=Policy.ON_DESTROY)
  public void onDestroy(LifecycleEvent event) {
    for (Object listener : Snapshots.listOf(this.listeners)) {
      ((LifecycleListener) listener).onDestroy();
    }
    event.getLifecycle().removeObserver(this);
  }

  @OnLifecycle(value=Policy.ON_START)
  public void onStart(LifecycleEvent event) {
    for (Object listener : Snapshots.listOf(this.listeners)) {
      ((LifecycleListener) listener).onStart();
    }
  }

  @OnLifecycle(value=Policy.ON_STOP)
  public void onStop(LifecycleEvent event) {
    for (Object listener : Snapshots.listOf(this.listeners)) {
      ((LifecycleListener) listener).onStop();
    }
  }
}
