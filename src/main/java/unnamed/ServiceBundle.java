package unnamed;

/**
 * Groups an event queue, tracker and updater under final references, with no behaviour of its own.
 */
public final class ServiceBundle {
    public final EventQueue queue;
    public final EventTracker tracker;
    public final EventUpdater updater;

    public ServiceBundle(EventQueue queue, EventTracker tracker, EventUpdater updater) {
        this.queue = queue;
        this.tracker = tracker;
        this.updater = updater;
    }
}
