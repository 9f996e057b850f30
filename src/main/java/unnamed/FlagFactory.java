/*
 * One class serves as several small suppliers, chosen by the type byte. The four static instances
 * hold types 0 to 3, and the receiver constructor sets type 4. get reads one flag per type: type 0
 * reads a long flag returned as an Integer, and type 1 reads a string flag. Type 2 reads a boolean
 * from FeatureFlags, and every other type reads a boolean from ToggleFlags. apply ignores the
 * type.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.util.List;

public final class FlagFactory
implements FlagProvider,
ValueProvider {
    public final byte type;
    public static final FlagFactory ATTRIBUTION_CLIENT;
    public static final FlagFactory ATTRIBUTION_EVENT;
    public static final FlagFactory ATTRIBUTION_VALUE;
    public static final FlagFactory ATTRIBUTION_FLAG;

    static {
        ATTRIBUTION_CLIENT = new FlagFactory((byte)0);
        ATTRIBUTION_EVENT = new FlagFactory((byte)1);
        ATTRIBUTION_VALUE = new FlagFactory((byte)2);
        ATTRIBUTION_FLAG = new FlagFactory((byte)3);
    }

    public FlagFactory(AppMeasurementReceiver receiver) {
        this.type = 4;
    }

    public FlagFactory(byte by) {
        this.type = by;
    }

    @Override
    public Object get() {
        switch (this.type) {
            // Each branch first reads the static FlagStore.entries, which makes sure FlagStore's
            // class initialisation has run before the flag is read.
            case 0: {
                List entries = FlagStore.entries;
                FlagRegistrySupplier.INSTANCE.get();
                // The long value is narrowed to int, so a value outside the int range wraps:
                // 4294967301 becomes 5.
                return Integer.valueOf((int)((Long)FlagRegistry.INSTANCE.longFlag(25, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue());
            }
            case 1: {
                List entries = FlagStore.entries;
                FlagRegistrySupplier.INSTANCE.get();
                return (String)FlagRegistry.INSTANCE.stringFlag(14, "measurement.rb.attribution.event_params", "value|currency").get();
            }
            case 2: {
                List entries = FlagStore.entries;
                FeatureFlags flags = (FeatureFlags)FeatureFlagHolder.INSTANCE.supplier.value;
                return (Boolean)FeatureFlags.featureFlag.get();
            }
        }
        // This fallback serves type 3, type 4 from the receiver constructor, and any other byte.
        List entries = FlagStore.entries;
        ToggleFlags flags = (ToggleFlags)ToggleFlagHolder.INSTANCE.supplier.value;
        return (Boolean)ToggleFlags.flag.get();
    }

    @Override
    public Object apply(Payload payload) {
        ComponentHost registry = (ComponentHost)payload.get(ComponentHost.class);
        // Every call returns a new ComponentAction built with byte 4, whatever the payload and
        // type.
        return new ComponentAction((byte)4);
    }
}
