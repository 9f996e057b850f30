package unnamed;

/**
 * The configuration of the measurement frontend.
 */
public final class ScionConfig {
}
