package unnamed;

/**
 * Receives a long value for a target.
 */
public interface LongWriter {
    void write(LongWriterTarget target, long value);
}
