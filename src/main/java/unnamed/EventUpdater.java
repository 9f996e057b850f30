package unnamed;

/**
 * Updates stored events.
 */
public interface EventUpdater {
}
