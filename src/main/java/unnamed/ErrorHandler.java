package unnamed;

/**
 * Handles the errors of a connection and its channels.
 */
public class ErrorHandler {
}
