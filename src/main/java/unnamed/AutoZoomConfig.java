package unnamed;

/**
 * The settings of auto zoom.
 */
public final class AutoZoomConfig {
    public static final AutoZoomConfig DEFAULT = new AutoZoomConfig();
}
