package unnamed;

/**
 * Maps the times of a media stream to the positions to seek to.
 */
public interface SeekMap {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
