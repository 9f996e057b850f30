package unnamed;

import java.util.Arrays;

/**
 * The chunks of a stream by time: their sizes, offsets, durations and start times.
 */
public final class CueIndex {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public CueIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
    }

    /**
     * The chunk starting at or before the time, and the next one when the time falls between them.
     */
    public final SeekPoints getSeekPoints(long timeUs) {
        int index = Arrays.binarySearch(timesUs, timeUs);
        if (index < 0) {
            index = Math.max(0, -index - 2);
        }
        SeekPoint seekPoint = new SeekPoint(timesUs[index], offsets[index]);
        if (seekPoint.timeUs >= timeUs || index == timesUs.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        return new SeekPoints(seekPoint, new SeekPoint(timesUs[index + 1], offsets[index + 1]));
    }
}
