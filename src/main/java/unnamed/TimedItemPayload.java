package unnamed;

/**
 * The payload of a timed item.
 */
public interface TimedItemPayload {
}
