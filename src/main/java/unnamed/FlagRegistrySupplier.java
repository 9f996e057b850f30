package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the registry the measurement config flags are read from.
 */
public final class FlagRegistrySupplier {
    public static final Supplier INSTANCE = () -> FlagRegistry.INSTANCE;
    public static final Supplier SUPPLIER = INSTANCE;
}
