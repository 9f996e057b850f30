/*
 * An immutable position holding a value, a track, an index, a time and a flag, where -1 marks an
 * absent track, index or flag. equals compares the four fields checked by matchesIgnoringFlag and
 * then the flag. hashCode mixes the same five fields, so equal positions produce equal hashes.
 */
package unnamed;

public final class TrackPosition {
    public final Object value;
    public final int track;
    public final int index;
    public final long time;
    public final int flag;

    public TrackPosition(Object value, int track, int index, long time, int flag) {
        this.value = value;
        this.track = track;
        this.index = index;
        this.time = time;
        this.flag = flag;
    }

    /**
     * Returns this unchanged when the value is already equal, so no new object is made. A null
     * current value throws here.
     */
    public TrackPosition withValue(Object value) {
        if (this.value.equals(value)) {
            return this;
        }
        return new TrackPosition(value, this.track, this.index, this.time, this.flag);
    }

    public boolean matchesIgnoringFlag(TrackPosition otherPosition) {
        if (otherPosition == null) {
            return false;
        }
        if (this == otherPosition) {
            return true;
        }
        return this.value.equals(otherPosition.value)
                && this.track == otherPosition.track
                && this.index == otherPosition.index
                && this.time == otherPosition.time;
    }

    public boolean hasTrack() {
        return this.track != -1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackPosition)) {
            return false;
        }

        TrackPosition position = (TrackPosition) other;
        return this.matchesIgnoringFlag(position) && this.flag == position.flag;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + value.hashCode();
        result = 31 * result + track;
        result = 31 * result + index;
        // The cast keeps only the low 32 bits of the time. For example, 4294967297 (2^32 + 1)
        // contributes 1.
        result = 31 * result + (int) time;
        result = 31 * result + flag;
        return result;
    }

    /**
     * The convenience constructors fill any missing track, index and flag with -1. The value-only
     * constructor also sets the time to -1.
     */
    public TrackPosition(long time, Object value) {
        this(value, -1, -1, time, -1);
    }

    public TrackPosition(Object value, long time, int flag) {
        this(value, -1, -1, time, flag);
    }

    public TrackPosition(Object value) {
        this(-1L, value);
    }
}
