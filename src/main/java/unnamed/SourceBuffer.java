package unnamed;

/**
 * A buffered source of bytes.
 */
public interface SourceBuffer extends ByteSource {
}
