package unnamed;

/**
 * An event to be logged.
 */
public class EventRecord {
}
