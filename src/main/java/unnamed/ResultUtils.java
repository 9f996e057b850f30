package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

/**
 * Small helpers shared by the screens, services and databases: the result arrays (code at one
 * key, message at another), the result intents handed back to a caller ("Status" and
 * "Message" extras), the current date and time in a given format, error logs and toasts.
 * Several names do the same work; each is kept because the callers use it.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    // ----- result arrays -------------------------------------------------------------------

    /** A new result array holding code at codeKey and message at messageKey. */
    public static SparseArray<String> newResult(String code, int codeKey, int messageKey, String message) {
        SparseArray<String> result = new SparseArray<>();
        result.put(codeKey, code);
        result.put(messageKey, message);
        return result;
    }

    public static SparseArray<String> create(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> createResult(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> newStatus(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> newResultArray(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> createNewResults(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> errorResult(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    public static SparseArray<String> buildResult(String code, int codeKey, int messageKey, String message) {
        return newResult(code, codeKey, messageKey, message);
    }

    /** Stores code at codeKey and the exception's message at messageKey. */
    public static void putError(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        result.put(codeKey, code);
        result.put(messageKey, e.getMessage());
    }

    public static void putError(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void setError(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void setError(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void putException(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void putException(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void addError(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void reportError(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void putFailure(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void putResult(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    public static void putExceptionCode(Throwable e, SparseArray<? super String> result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    // ----- result intents ------------------------------------------------------------------

    /** An intent carrying two string extras, e.g. ("Status", "XX", "Message", ""). */
    public static Intent buildIntent(String key1, String value1, String key2, String value2) {
        return new Intent().putExtra(key1, value1).putExtra(key2, value2);
    }

    public static Intent buildResult(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent buildResultIntent(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent createIntent(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent createResultIntent(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent resultIntent(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent intentWithExtras(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent intentOf(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    public static Intent statusIntent(String key1, String value1, String key2, String value2) {
        return buildIntent(key1, value1, key2, value2);
    }

    // ----- dates and text ------------------------------------------------------------------

    /** The current date and time in the given format. */
    public static String format(DateFormat format) {
        return format.format(new Date());
    }

    public static String formatNow(DateFormat format) {
        return format(format);
    }

    public static String formatDate(DateFormat format) {
        return format(format);
    }

    public static String formatCurrentDate(DateFormat format) {
        return format(format);
    }

    public static String toText(DateFormat format) {
        return format(format);
    }

    /** The text in the field. */
    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    public static String getText(TextView view) {
        return textOf(view);
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** A name followed by its index, e.g. (3, "SIZE") gives "SIZE3". */
    public static String appendIndex(int index, String name) {
        return name + index;
    }

    /** The text without its last count characters, from start on. */
    public static String removeLastChars(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    public static StringBuilder buildMessage(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static String appendAll(StringBuilder builder, String s1, String s2, String s3, String s4) {
        return builder.append(s1).append(s2).append(s3).append(s4).toString();
    }

    // ----- logs and toasts -----------------------------------------------------------------

    /** Logs the prefix followed by the exception's message under the tag. */
    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        logError(e, prefix, tag);
    }

    public static void appendMessageAndLog(Throwable e, StringBuilder prefix, String tag) {
        logError(e, prefix, tag);
    }

    /** Logs a warning: the prefix and the exception's message, under the tag. */
    public static void logWarning(String prefix, String tag, Throwable e) {
        Log.w(tag, prefix + e.getMessage());
    }

    /** Shows the prefix followed by the exception's message as a toast. */
    public static void showError(Throwable e, StringBuilder prefix, Context context, int duration) {
        Toast.makeText(context, prefix.append(e.getMessage()).toString(), duration).show();
    }

    public static void logError(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void showErrorMessage(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void showErrorToast(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void toastErrorWithPrefix(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    /** Shows the exception's message as a toast. */
    public static void reportException(Throwable e, Context context, int duration) {
        Toast.makeText(context, e.getMessage(), duration).show();
    }

    public static void reportError(Throwable e, Context context, int duration) {
        reportException(e, context, duration);
    }

    public static void showException(Throwable e, Context context, int duration) {
        reportException(e, context, duration);
    }

    public static void toastError(Throwable e, Context context, int duration) {
        reportException(e, context, duration);
    }
}
