package unnamed;

/**
 * The first feature flag of measurement's consent handling.
 */
public final class PrimaryFeatureFlags {
    public static final BooleanFlag FLAG = FlagRegistry.DEFAULT.register("measurement.dma_consent.client", true);
}
