package unnamed;

/**
 * The marker of a position that has no segment.
 */
public abstract class SegmentMarkers {
    public static final ByteDelimiter ABSENT = new ByteDelimiter("CLOSED", (byte) 0);
}
