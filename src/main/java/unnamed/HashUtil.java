package unnamed;

public final class HashUtil {
    /**
     * One step of a 31-based hash: adds the value's hash to the hash so far, then multiplies.
     */
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
