package unnamed;

/**
 * Holds the one instance of FeatureFlags.
 */
public final class FeatureFlagHolder {
    public static final FeatureFlagHolder INSTANCE = new FeatureFlagHolder();

    public final InstanceSupplier supplier = new InstanceSupplier(new FeatureFlags());
}
