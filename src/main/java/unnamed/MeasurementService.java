package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the registry the measurement service flags are read from.
 */
public final class MeasurementService {
    public static final Supplier INSTANCE = () -> FlagRegistry.INSTANCE;
}
