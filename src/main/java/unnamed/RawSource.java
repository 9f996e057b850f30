package unnamed;

/**
 * A stream of bytes that can be read from.
 */
public interface RawSource {
}
