package unnamed;

/**
 * Sends events to their backend.
 */
public interface EventTransport {
}
