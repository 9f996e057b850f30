package unnamed;

/**
 * Holds the one instance of PrimaryFeatureFlags.
 */
public final class PrimaryFeatureSupplier {
    public static final PrimaryFeatureSupplier INSTANCE = new PrimaryFeatureSupplier();

    public final InstanceSupplier holder = new InstanceSupplier(new PrimaryFeatureFlags());
}
