package unnamed;

import android.util.Log;

/**
 * Helpers of the local databases: the row offset of a page for "LIMIT offset,count", and the
 * log lines of a failed or retried query ("[method]::" and the message, under a tag such as
 * "SQL LITE ER"). The precondition checks are those of the merged service code.
 */
public final class Checks {

    private Checks() {
    }

    /** Appends the row offset of the page: (page - first) * pageSize, where first is the first page number. */
    public static void appendOffset(int page, int first, int pageSize, StringBuilder sql) {
        sql.append((page - first) * pageSize);
    }

    public static void appendPageOffset(int page, int first, int pageSize, StringBuilder sql) {
        appendOffset(page, first, pageSize, sql);
    }

    public static void appendPageLimit(int page, int first, int pageSize, StringBuilder sql) {
        appendOffset(page, first, pageSize, sql);
    }

    public static void appendLimitOffset(int page, int first, int pageSize, StringBuilder sql) {
        appendOffset(page, first, pageSize, sql);
    }

    /** A name followed by its index, e.g. (3, "size") gives "size3". */
    public static String concat(int index, String name) {
        return name + index;
    }

    public static String indexed(int index, String name) {
        return concat(index, name);
    }

    /** Logs a warning: the prefix and the exception's message, under the tag. */
    public static void logWarning(String prefix, String tag, Throwable e) {
        Log.w(tag, prefix + e.getMessage());
    }

    public static void warn(String prefix, String tag, Throwable e) {
        logWarning(prefix, tag, e);
    }

    /** Logs an error: the prefix and the exception's message, under the tag. */
    public static void logError(String prefix, String tag, Throwable e) {
        Log.e(tag, prefix + e.getMessage());
    }

    public static void logException(String prefix, String tag, Throwable e) {
        logError(prefix, tag, e);
    }

    public static void reportError(String prefix, String tag, Throwable e) {
        logError(prefix, tag, e);
    }

    public static void logTaggedError(String prefix, String tag, Throwable e) {
        logError(prefix, tag, e);
    }

    public static void logTaggedException(String prefix, String tag, Throwable e) {
        logError(prefix, tag, e);
    }

    public static void logErrorWithDetail(String prefix, String tag, Throwable e) {
        logError(prefix, tag, e);
    }

    /** Logs the exception's message under the tag. */
    public static void logError(Throwable e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
    }

    public static void logException(Throwable e, String tag) {
        logError(e, tag);
    }

    /** Logs the prefix followed by the exception's message under the tag. */
    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }

    /** Logs a retry: the prefix and the attempt number, under the tag. */
    public static void logRetry(int attempt, String prefix, String tag) {
        Log.w(tag, prefix + attempt);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void require(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    public static void closeResource(AutoCloseable resource) throws Exception {
        resource.close();
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    // The field properties of the Firebase encoders: bind maps an annotation type to a field's annotation,
    // index gives the protobuf tag of the next field, register seals the properties.
    public static java.util.Map<Class<?>, Object> bind(Class<?> type, Object property) {
        java.util.Map<Class<?>, Object> properties = new java.util.HashMap<>();
        properties.put(type, property);
        return properties;
    }

    public static com.google.firebase.encoders.proto.Protobuf index(Object previous, int tag) {
        return com.google.firebase.encoders.proto.AtProtobuf.builder().tag(tag).build();
    }

    public static java.util.Map<Class<?>, Object> register(java.util.Map<Class<?>, Object> properties) {
        return java.util.Collections.unmodifiableMap(properties);
    }
}
