package unnamed;

/**
 * A segment of a segment timeline: its start time and duration.
 */
public final class PageEntry {
    public final long startTime;
    public final long duration;

    public PageEntry(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}
