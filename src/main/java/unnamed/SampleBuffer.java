package unnamed;

/**
 * A buffer a sample is read into.
 */
public final class SampleBuffer {
    public byte[] data;
    public long timeUs;
    public int flags;
}
