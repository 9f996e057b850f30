package unnamed;

/**
 * Receives events.
 */
public interface EventSink {
}
