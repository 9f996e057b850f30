package unnamed;

/**
 * A source of tracked events.
 */
public interface TrackerSource {
}
