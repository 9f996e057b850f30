package unnamed;

/**
 * Holds the one instance of SecondaryFeatureFlags.
 */
public final class SecondaryFeatureSupplier {
    public static final SecondaryFeatureSupplier INSTANCE = new SecondaryFeatureSupplier();

    public final InstanceSupplier holder = new InstanceSupplier(new SecondaryFeatureFlags());
}
