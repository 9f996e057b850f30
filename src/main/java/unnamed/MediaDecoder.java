package unnamed;

/**
 * A decoder of media buffers.
 */
public interface MediaDecoder {
    void setOutputStartTimeUs(long outputStartTimeUs);
}
