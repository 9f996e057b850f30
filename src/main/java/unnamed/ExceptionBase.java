package unnamed;

/**
 * Base of the stream errors.
 */
public class ExceptionBase extends Exception {
}
