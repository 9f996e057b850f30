package unnamed;

/**
 * Joins two texts in the given builder, e.g. the server URL and an endpoint path, or a WHERE
 * clause and its condition.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String buildUrl(String first, String second, StringBuilder builder) {
        return concat(first, second, builder);
    }

    public static String appendCondition(String first, String second, StringBuilder builder) {
        return concat(first, second, builder);
    }

    public static String appendSeparated(String first, String second, StringBuilder builder) {
        return concat(first, second, builder);
    }

    public static String append(String first, String second, StringBuilder builder) {
        return concat(first, second, builder);
    }
}
