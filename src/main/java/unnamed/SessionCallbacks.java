package unnamed;

/**
 * Receives the results of a detector session.
 */
public interface SessionCallbacks {
}
