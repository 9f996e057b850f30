package unnamed;

/**
 * The upstream a subscriber receives its values from.
 */
public interface SubscriberSource {
}
