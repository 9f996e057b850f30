package unnamed;

/**
 * The second feature flag of measurement's consent handling.
 */
public final class SecondaryFeatureFlags {
    public static final BooleanFlag FLAG = FlagRegistry.DEFAULT.register("measurement.dma_consent.service", true);
}
