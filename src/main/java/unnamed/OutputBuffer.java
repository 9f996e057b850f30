package unnamed;

/**
 * A buffer of decoded output, with its time.
 */
public class OutputBuffer {
    public long timeUs;
    public boolean skipped;
}
