package unnamed;

import java.util.function.Supplier;

/**
 * The flag of the upload retry count.
 */
public final class FlagSource {
    public static final Supplier VALUE = FlagRegistry.INSTANCE.longFlag(0, 6L, "measurement.upload.retry_count");
}
