package unnamed;

/**
 * Holds the one instance of FlagSource.
 */
public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();

    public final InstanceSupplier delegate = new InstanceSupplier(new FlagSource());
}
