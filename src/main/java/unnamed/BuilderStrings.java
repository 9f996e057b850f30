package unnamed;

/**
 * Finishes the strings that toString methods build.
 */
public final class BuilderStrings {
    public static String finish(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static void appendPairs(StringBuilder builder, String firstName, Object firstValue, String secondName,
                                   Object secondValue) {
        builder.append(firstName).append(firstValue).append(secondName).append(secondValue);
    }

    public static String appendAndFinish(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The prefix, the first value, the separator, the second value, then the suffix. */
    public static StringBuilder builderOf(String prefix, String separator, String suffix, int first, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static void appendPair(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first).append(separator).append(second).append(suffix);
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
