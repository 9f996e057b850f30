/*
 * Lookup from Lifecycle.Event ordinal to switch label: ON_START gives 1, ON_STOP 2, ON_DESTROY 3,
 * and every other event 0.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

// Maps lifecycle events to switch case indexes.
public abstract class LifecycleEventSwitchMap {
	public static final int[] $SwitchMap$unnamed$Policy;

	static {
		int[] ordinals = new int[Lifecycle.Event.values().length];
		// Each write is guarded, so an enum constant missing at runtime leaves its slot at 0
		// instead of failing class initialization.
		try {
			ordinals[Lifecycle.Event.ON_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$Policy = ordinals;
	}
}
