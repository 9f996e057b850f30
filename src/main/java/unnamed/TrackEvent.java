package unnamed;

/**
 * Selects a track by period, group and track index; the default one ends a selection.
 */
public final class TrackEvent implements Comparable<TrackEvent> {
    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    public TrackEvent() {
        this(-1, -1, -1);
    }

    public TrackEvent(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public final int compareTo(TrackEvent other) {
        int result = Integer.compare(periodIndex, other.periodIndex);
        if (result == 0) {
            result = Integer.compare(groupIndex, other.groupIndex);
        }
        return result != 0 ? result : Integer.compare(trackIndex, other.trackIndex);
    }
}
