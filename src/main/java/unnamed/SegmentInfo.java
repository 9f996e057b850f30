package unnamed;

/**
 * A segment of a media stream, from its start position.
 */
public final class SegmentInfo {
    public final long startPosition;

    public SegmentInfo(long startPosition) {
        this.startPosition = startPosition;
    }
}
