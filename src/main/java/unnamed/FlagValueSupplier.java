/*
 * Supplies one of four flag values chosen by the kind byte given to each constant. Kinds 0 and 1
 * read named long flags from FlagRegistry and narrow them to int, kind 2 reads the Boolean FLAG of
 * PrimaryFeatureFlags, and every other kind reads that of SecondaryFeatureFlags.
 */
package unnamed;

public final class FlagValueSupplier implements FlagProvider {
    public static final FlagValueSupplier DCU_LIMIT = new FlagValueSupplier((byte) 0);
    public static final FlagValueSupplier FLAG_TWO = new FlagValueSupplier((byte) 2);
    public static final FlagValueSupplier FLAG_THREE = new FlagValueSupplier((byte) 3);
    public static final FlagValueSupplier RETRY_DELAY = new FlagValueSupplier((byte) 1);
    public final byte kind;

    public FlagValueSupplier(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                MeasurementService.INSTANCE.get();
                // The number, default and name are passed to longFlag as given; the Long result is
                // cast to int, which keeps only its low 32 bits.
                return (int) ((Long) FlagRegistry.INSTANCE.longFlag(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get())
                        .longValue();
            }
            case 1: {
                MeasurementService.INSTANCE.get();
                return (int) ((Long) FlagRegistry.INSTANCE.longFlag(59, 16L, "measurement.rb.attribution.max_retry_delay_seconds").get())
                        .longValue();
            }
            case 2: {
                PrimaryFeatureFlags flags = (PrimaryFeatureFlags) PrimaryFeatureSupplier.INSTANCE.holder.value;
                return (Boolean) PrimaryFeatureFlags.FLAG.get();
            }
            // Every kind other than 0, 1 and 2 ends here, which covers FLAG_THREE with kind 3; the
            // value comes back as a newly boxed Boolean.
            default: {
                SecondaryFeatureFlags flags = (SecondaryFeatureFlags) SecondaryFeatureSupplier.INSTANCE.holder.value;
                boolean booleanValue = (Boolean) SecondaryFeatureFlags.FLAG.get();
                return new Boolean(booleanValue);
            }
        }
    }
}
