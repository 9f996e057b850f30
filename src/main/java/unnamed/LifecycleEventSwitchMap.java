package unnamed;

// Maps lifecycle events to switch case indexes.
public abstract class LifecycleEventSwitchMap {
	public static final int[] $SwitchMap$unnamed$Policy;

	static {
		int[] ordinals = new int[Policy.values().length];
		try {
			ordinals[Policy.ON_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Policy.ON_STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Policy.ON_DESTROY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$Policy = ordinals;
	}
}
