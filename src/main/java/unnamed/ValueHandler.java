package unnamed;

/**
 * Handles the values of one type.
 */
public interface ValueHandler {
}
