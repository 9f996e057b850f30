package unnamed;

/**
 * An option that is on, off or left to the default.
 */
public enum OptionMode {
    TRUE,
    FALSE,
    DEFAULT
}
