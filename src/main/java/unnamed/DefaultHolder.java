package unnamed;

/**
 * Holds the defaults.
 */
public class DefaultHolder {
}
