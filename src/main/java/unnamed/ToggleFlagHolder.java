package unnamed;

/**
 * Holds the one instance of ToggleFlags.
 */
public final class ToggleFlagHolder {
    public static final ToggleFlagHolder INSTANCE = new ToggleFlagHolder();

    public final InstanceSupplier supplier = new InstanceSupplier(new ToggleFlags());
}
