/*
 * Handle that is always ready, reports itself as not empty, and serves as its own snapshot.
 */
package unnamed;

public final class EmptyMarker extends Handle implements ScheduleHandle {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public EmptyMarker getSnapshot() {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
