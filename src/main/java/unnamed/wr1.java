package unnamed;

/**
 * Shared empty arrays.
 */
public final class wr1 {
    public static final byte[] c = new byte[0];
}
