package unnamed;

/**
 * Queues events for sending.
 */
public interface EventQueue {
}
