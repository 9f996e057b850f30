package unnamed;

/**
 * Dispatches results to callbacks.
 */
public interface CallbackDispatcher {
}
