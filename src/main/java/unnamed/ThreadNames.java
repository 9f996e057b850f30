package unnamed;

public final class ThreadNames {
    /** The name of the thread of a numbered codec: the prefix, then the number. */
    public static String concat(int index, String prefix) {
        return prefix + index;
    }
}
