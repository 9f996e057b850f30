package unnamed;

/**
 * The stream handler that refuses every incoming stream.
 */
public final class DefaultStreamHandler extends StreamHandler {
}
