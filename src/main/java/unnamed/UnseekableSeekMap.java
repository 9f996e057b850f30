/*
 * Describes media that cannot be seeked: any requested time maps to one point at position 0, and
 * the duration is a fixed negative constant.
 */
package unnamed;

public final class UnseekableSeekMap implements SeekMap {
    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekPoint seekPoint;
        return new SeekPoints(seekPoint = new SeekPoint(timeUs, 0L), seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return -9223372036854775807L;
    }
}
