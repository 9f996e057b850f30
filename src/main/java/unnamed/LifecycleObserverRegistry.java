/*
 * Indexes observer methods by the lifecycle event they handle and calls them by reflection. The
 * constructor turns the method-to-event map into one list per event. dispatchEvent calls the
 * methods of one such list on a given observer, passing zero, one or two arguments according to
 * each method's call type.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LifecycleObserverRegistry {
	/**
	 * Map from ObserverMethod to the Lifecycle.Event it handles; the constructor keeps the
	 * caller's map object itself.
	 */
	public final HashMap eventByObserver;
	public final HashMap observersByEvent;

	public LifecycleObserverRegistry(HashMap map) {
		this.eventByObserver = map;
		this.observersByEvent = new HashMap();

		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			Lifecycle.Event event = (Lifecycle.Event) entry.getValue();
			// A list is created only when an event first appears, so an event with no methods has
			// no entry.
			List observers = (List) observersByEvent.get(event);

			if (observers == null) {
				observers = new ArrayList();
				observersByEvent.put(event, observers);
			}

			observers.add((ObserverMethod) entry.getKey());
		}
	}

	public static void dispatchEvent(List<ObserverMethod> observers, LifecycleOwner event, Lifecycle.Event state,
			LifecycleObserver observer) {
		// A null list, such as get returns for an event with no entry, means there is nothing to
		// call.
		if (observers == null) {
			return;
		}
		// Walks the list from the end, so methods run in the reverse of the order they were added.
		for (int i = observers.size() - 1; i >= 0; i -= 1) {
			ObserverMethod observerMethod = observers.get(i);
			Method method = observerMethod.method;
			try {
				// callType 0 passes no arguments, 1 passes the owner, and 2 passes the owner and
				// the event; any other value calls nothing.
				switch (observerMethod.callType) {
					case 0:
						method.invoke(observer, null);
						break;
					case 1:
						method.invoke(observer, event);
						break;
					case 2:
						method.invoke(observer, event, state);
						break;
				}
			} catch (InvocationTargetException e) {
				// An exception thrown inside an observer method is reported through its cause, and
				// the methods not yet called are skipped.
				ErrorLogger.reportError("Failed to call observer method", e.getCause());
				return;
			} catch (IllegalAccessException e) {
				// An access failure goes to ExceptionLogger.propagate and also ends this dispatch.
				ExceptionLogger.propagate(e);
				return;
			}
		}
	}
}
