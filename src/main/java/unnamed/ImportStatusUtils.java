package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.Date;

import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Helpers of the imports and server connections: the error results (an SSL failure gets its
 * code first, then the message with a hint), the error and summary texts, the filters of the
 * server SQL (values quoted with Utils.QuotedStr) and the pager layout params.
 */
public final class ImportStatusUtils {

    private ImportStatusUtils() {
    }

    // ----- error results: the code goes in first, the caller then adds the message.

    /** Stores code at key and gives the builder that the message is written into. */
    public static StringBuilder P(int key, String code, SparseArray<? super String> result) {
        result.put(key, code);
        return new StringBuilder();
    }

    public static StringBuilder putCode(int key, String code, SparseArray<? super String> result) {
        return P(key, code, result);
    }

    public static StringBuilder errorEntry(int key, String code, SparseArray<? super String> result) {
        return P(key, code, result);
    }

    public static StringBuilder formatCode(int key, String code, SparseArray<? super String> result) {
        return P(key, code, result);
    }

    /** Stores the exception's message followed by the hint at messageKey. */
    public static void Y(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        result.put(messageKey, message.append(e.getMessage()).append(hint).toString());
    }

    public static void putErrorMessage(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        Y(e, message, hint, result, messageKey);
    }

    public static void putExceptionMessage(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        Y(e, message, hint, result, messageKey);
    }

    public static void appendErrorMessage(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        Y(e, message, hint, result, messageKey);
    }

    public static void handleSslException(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        Y(e, message, hint, result, messageKey);
    }

    public static void reportError(Throwable e, StringBuilder message, String hint, SparseArray<? super String> result, int messageKey) {
        Y(e, message, hint, result, messageKey);
    }

    /** Stores code at codeKey and the exception's message at messageKey. */
    public static void putException(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        result.put(codeKey, code);
        result.put(messageKey, e.getMessage());
    }

    // ----- texts

    /** Appends the exception's message between prefix and suffix, e.g. "MESSAGE: <b>" … "</b>". */
    public static void W(StringBuilder text, String prefix, Throwable e, String suffix) {
        text.append(prefix).append(e.getMessage()).append(suffix);
    }

    public static void appendException(StringBuilder text, String prefix, Throwable e, String suffix) {
        W(text, prefix, e, suffix);
    }

    public static void appendError(StringBuilder text, String prefix, Throwable e, String suffix) {
        W(text, prefix, e, suffix);
    }

    public static void appendExceptionMessage(StringBuilder text, String prefix, Throwable e, String suffix) {
        W(text, prefix, e, suffix);
    }

    /** Appends the number of rows received and the suffix to the summary. */
    public static void appendImportedRows(JsonArray rows, StringBuilder summary, String suffix) {
        summary.append(rows.size()).append(suffix);
    }

    public static void appendResults(JsonArray rows, StringBuilder summary, String suffix) {
        appendImportedRows(rows, summary, suffix);
    }

    public static void appendImported(StringBuilder summary, String prefix, JsonArray rows, String suffix) {
        appendImportedRows(rows, summary.append(prefix), suffix);
    }

    /** Appends the text of the reply's key and the suffix, e.g. the server's MESSAGE. */
    public static void appendJsonString(JsonObject reply, String key, StringBuilder text, String suffix) {
        text.append(ObjectJsonUtils.JSON_String(reply, key)).append(suffix);
    }

    public static void appendMessage(JsonObject reply, String key, StringBuilder text, String suffix) {
        appendJsonString(reply, key, text, suffix);
    }

    public static String concat(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /** Finishes the status line and shows it in the dialog's status view. */
    public static void appendAndShow(StringBuilder status, String middle, String suffix, DialogUtils dialog) {
        dialog.publishStatus(status.append(middle).append(suffix).toString());
    }

    /** value + a * b / c: one share of a dithering error added to a pixel. */
    public static int mulDivAdd(int a, int b, int c, int value) {
        return a * b / c + value;
    }

    // ----- server SQL filters

    public static void appendFieldFilter(String value, String next, StringBuilder sql) {
        sql.append(Utils.QuotedStr(value)).append(next);
    }

    public static String appendBranchFilter(String value, String suffix, StringBuilder sql) {
        return sql.append(Utils.QuotedStr(value)).append(suffix).toString();
    }

    public static String whereClause(String value, String suffix, StringBuilder sql) {
        return appendBranchFilter(value, suffix, sql);
    }

    public static String branchFilter(StringBuilder sql, String co, String next, String branch, String suffix) {
        return sql.append(Utils.QuotedStr(co)).append(next).append(Utils.QuotedStr(branch)).append(suffix).toString();
    }

    /** Appends the date in the given format, quoted, and the suffix. */
    public static String appendDateFilter(DateFormat format, Date date, StringBuilder sql, String suffix) {
        return sql.append(Utils.QuotedStr(format.format(date))).append(suffix).toString();
    }

    // ----- pager layout params: the pager is cleared and the params for its buttons are given.

    public static LinearLayout.LayoutParams createLayoutParams(ViewGroup pager, int width, int height) {
        pager.removeAllViews();
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams layoutParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static LinearLayout.LayoutParams childLayoutParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static LinearLayout.LayoutParams pagerParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static LinearLayout.LayoutParams pagerLayoutParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static LinearLayout.LayoutParams newLayoutParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static LinearLayout.LayoutParams newMarginParams(ViewGroup pager, int width, int height) {
        return createLayoutParams(pager, width, height);
    }

    public static String normalize(String status) {
        return status == null ? "" : status;
    }
}
