package unnamed;

/**
 * The downstream a subscriber passes its values to.
 */
public interface SubscriberSink {
}
