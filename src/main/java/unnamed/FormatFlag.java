package unnamed;

/**
 * A feature of a format that can be on or off, with its default and its bit.
 */
public interface FormatFlag {
    boolean isEnabledByDefault();

    int getMask();
}
