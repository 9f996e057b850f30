package unnamed;

/**
 * The zoom settings an auto-zoom request was made with.
 */
public final class ZoomConfig {
}
