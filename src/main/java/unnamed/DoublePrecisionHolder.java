/*
 * Stateless DefaultMarker exposed as the shared INSTANCE singleton.
 */
package unnamed;

public final class DoublePrecisionHolder implements DefaultMarker {
    public static final DoublePrecisionHolder INSTANCE = new DoublePrecisionHolder();

    static {
        Math.pow(2.0, 53.0);
    }
}
