package unnamed;

import java.util.List;

/**
 * The definitions of the measurement flags.
 */
public final class MeasurementFlags {
    public static final List definitions = FlagRegistry.FLAGS;
}
