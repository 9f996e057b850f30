package unnamed;

/**
 * Compares and hashes enum values stored as their 1-based ordinals.
 */
public final class EnumOrdinals {
    public static boolean equalsOrdinal(int first, int second) {
        return first == second;
    }

    public static int hashOrdinal(int value) {
        return Integer.hashCode(value - 1);
    }
}
