package unnamed;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Helpers of the server connections, databases and screens: error results, retry logs, SQL
 * text and the status switch of a result intent.
 */
public final class AnchorNames {

    private AnchorNames() {
    }

    /** Stores code at codeKey and the exception's message at messageKey. */
    public static void putError(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        result.put(codeKey, code);
        result.put(messageKey, e.getMessage());
    }

    public static void setExceptionResult(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    /** Logs a retry: the prefix and the attempt number, under the tag. */
    public static void logRetry(int attempt, String prefix, String tag) {
        Log.w(tag, prefix + attempt);
    }

    public static void logAttempt(int attempt, String prefix, String tag) {
        logRetry(attempt, prefix, tag);
    }

    /** Logs an error: the prefix and the exception's message, under the tag. */
    public static void logPrefixedError(String prefix, String tag, Throwable e) {
        Log.e(tag, prefix + e.getMessage());
    }

    /** Logs the exception's message under the tag. */
    public static void logError(Throwable e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
    }

    /** Appends text, number, text, number, e.g. " OFFSET (" 3 "-1)*" 1000. */
    public static void appendNumberPair(StringBuilder sql, String s1, int n1, String s2, int n2) {
        sql.append(s1).append(n1).append(s2).append(n2);
    }

    public static StringBuilder appendAll(StringBuilder builder, String s1, String s2, String s3, String s4) {
        return builder.append(s1).append(s2).append(s3).append(s4);
    }

    public static String join(StringBuilder builder, long number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    public static String appendAndFinish(StringBuilder builder, int number, String suffix) {
        return join(builder, number, suffix);
    }

    public static String buildMessage(StringBuilder builder, String text, int number) {
        return builder.append(text).append(number).toString();
    }

    /** The element at the given place from the end: 1 is the last. */
    public static Object fromEnd(int place, List<?> list) {
        return list.get(list.size() - place);
    }

    /** The status read from a result intent, for a switch: null, when the extra is missing, matches no case. */
    public static String normalize(String status) {
        return status == null ? "" : status;
    }

    public static String normalizeStatus(String status) {
        return normalize(status);
    }

    public static String switchKey(String status) {
        return normalize(status);
    }

    public static String statusKey(String status) {
        return normalize(status);
    }

    public static String nonNull(String status) {
        return normalize(status);
    }

    public static String toKey(String status) {
        return normalize(status);
    }

    public static String normalizeKey(String status) {
        return normalize(status);
    }

    public static String resolveStatus(String status) {
        return normalize(status);
    }

    /** Clears the pager and gives the layout params for its buttons. */
    public static LinearLayout.LayoutParams createLayoutParams(ViewGroup pager, int width, int height) {
        pager.removeAllViews();
        return new LinearLayout.LayoutParams(width, height);
    }
}
