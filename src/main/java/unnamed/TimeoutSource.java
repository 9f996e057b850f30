package unnamed;

/**
 * Gives a timeout and decides, for a request, how long is left.
 */
public interface TimeoutSource {
    long getTimeoutMillis();

    TimeoutResult evaluate(TimeoutRequest request);
}
