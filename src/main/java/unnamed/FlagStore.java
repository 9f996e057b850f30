package unnamed;

import java.util.List;

/**
 * The stored measurement flags.
 */
public final class FlagStore {
    public static final List entries = FlagRegistry.FLAGS;
}
