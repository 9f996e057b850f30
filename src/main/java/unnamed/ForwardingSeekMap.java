package unnamed;

/**
 * A seek map that answers through another one.
 */
public abstract class ForwardingSeekMap implements SeekMap {
    public final SeekMap seekMap;

    public ForwardingSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public boolean isSeekable() {
        return seekMap.isSeekable();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return seekMap.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return seekMap.getDurationUs();
    }
}
