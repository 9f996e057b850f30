package unnamed;

/**
 * The seek map of a stream that can only be read from its start.
 */
public final class UnseekableMap implements SeekMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        return new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
