package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the registry the measurement flags are read from.
 */
public final class Flags {
    public static final Supplier supplier = () -> FlagRegistry.INSTANCE;
}
