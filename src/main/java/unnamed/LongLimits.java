/*
 * Shared BaseLimits singleton; its static block parses two long literals and discards both
 * results.
 */
package unnamed;

public final class LongLimits extends BaseLimits implements DefaultMarker {
    public static final LongLimits INSTANCE = new LongLimits();

    static {
        Long.parseLong("-549755813888");
        Long.parseLong("549755813887");
    }
}
