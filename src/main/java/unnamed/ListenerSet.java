package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The player's listeners, with the events queued for them until the next flush.
 */
public final class ListenerSet {
    public final List<BiConsumer<Integer, ListenerEvent>> listeners = new ArrayList<>();
    public final List<Object[]> queued = new ArrayList<>();

    public final void queueEvent(int eventFlag, ListenerEvent event) {
        queued.add(new Object[]{eventFlag, event});
    }

    public final void flushEvents() {
        List<Object[]> events = new ArrayList<>(queued);
        queued.clear();
        for (Object[] event : events) {
            for (BiConsumer<Integer, ListenerEvent> listener : listeners) {
                listener.accept((Integer) event[0], (ListenerEvent) event[1]);
            }
        }
    }
}
