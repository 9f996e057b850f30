package unnamed;

/**
 * Supplies the event to log.
 */
public interface EventSupplier {
    EventRecord getEvent();
}
