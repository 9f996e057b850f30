package unnamed;

/**
 * An item written to a buffered sink.
 */
public interface SinkItem {
}
