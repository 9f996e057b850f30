package unnamed;

/**
 * How a live stream's clock is synchronised.
 */
public final class UtcTiming {
}
