package unnamed;

/**
 * Lengths and positions are long values, and seekTo takes a position in that same unit.
 */
public interface PlaybackControl {
    long getLength();
    long getPosition();
    boolean isReady();
    boolean matches(DecodeOptions options);
    void seekTo(long position);
}
