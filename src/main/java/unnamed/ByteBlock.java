package unnamed;

/**
 * An immutable block of bytes.
 */
public interface ByteBlock {
}
