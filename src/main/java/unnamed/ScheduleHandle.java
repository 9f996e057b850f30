/*
 * Declares a readiness check and an accessor returning an EmptyMarker snapshot.
 */
package unnamed;

public interface ScheduleHandle {
    boolean isReady();

    EmptyMarker getSnapshot();
}
