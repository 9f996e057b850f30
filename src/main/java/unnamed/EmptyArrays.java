package unnamed;

/**
 * Shared empty arrays.
 */
public final class EmptyArrays {
    public static final byte[] BYTES = new byte[0];
}
