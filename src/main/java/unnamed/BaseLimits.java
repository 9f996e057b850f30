package unnamed;

/**
 * Base of the value limits.
 */
public class BaseLimits {
}
