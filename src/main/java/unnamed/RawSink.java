package unnamed;

/**
 * A stream of bytes that can be written to.
 */
public interface RawSink {
}
