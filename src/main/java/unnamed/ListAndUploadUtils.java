package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Helpers of the list screens (pager buttons and footers), the import summaries, the trigger
 * uploads (endpoint URLs, JSON arrays, model lists as JSON) and the label printer.
 */
public final class ListAndUploadUtils {

    private ListAndUploadUtils() {
    }

    // ----- pager buttons: the button gets the params, its page as tag and as text; the hint
    // prefix comes back for the caller to finish with the page number.

    public static StringBuilder preparePageButton(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        button.setLayoutParams(params);
        button.setTag(tag);
        button.setText(String.valueOf(text));
        return new StringBuilder(hintPrefix);
    }

    public static StringBuilder pageHintPrefix(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder pageHintBuilder(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder setDefHint(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder buildPageHint(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder setupPageButton(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder buildPageLabel(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    public static StringBuilder pageLabel(Button button, ViewGroup.LayoutParams params, int tag, int text, String hintPrefix) {
        return preparePageButton(button, params, tag, text, hintPrefix);
    }

    /** Finishes the hint with the page number and sets it on the button. */
    public static void appendHint(StringBuilder hint, int page, TextView button) {
        button.setHint(hint.append(page).toString());
    }

    public static void applyPageLabel(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    public static void applyPageHint(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    public static void appendAndSetHint(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    public static void setPageText(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    public static void setButtonLabel(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    public static void applyLabel(StringBuilder hint, int page, TextView button) {
        appendHint(hint, page, button);
    }

    // ----- footers: "<b>page/total</b>" and "Records <b>count</b>", as HTML.

    public static void setPageFooter(StringBuilder text, int total, String suffix, TextView footer) {
        footer.setText(Utils.fromHtml(text.append(total).append(suffix).toString()));
    }

    public static void setFooterPageText(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void setFooterPage(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void appendNumberHtml(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void appendAndSetText(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void setFooterText(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void setPagerText(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void appendHtml(StringBuilder text, int total, String suffix, TextView footer) {
        setPageFooter(text, total, suffix, footer);
    }

    public static void setRecordsFooter(List<?> records, StringBuilder text, String suffix, TextView footer) {
        setPageFooter(text, records.size(), suffix, footer);
    }

    public static void appendCountHtml(List<?> records, StringBuilder text, String suffix, TextView footer) {
        setRecordsFooter(records, text, suffix, footer);
    }

    public static void setFooterRecordText(List<?> records, StringBuilder text, String suffix, TextView footer) {
        setRecordsFooter(records, text, suffix, footer);
    }

    public static void appendListAndSetText(List<?> records, StringBuilder text, String suffix, TextView footer) {
        setRecordsFooter(records, text, suffix, footer);
    }

    // ----- text

    /** Appends text, number, text, e.g. " ROWS FETCH NEXT " 1000 " ROWS ONLY;". */
    public static void appendNumbered(StringBuilder builder, String prefix, int number, String suffix) {
        builder.append(prefix).append(number).append(suffix);
    }

    public static void appendAll(String s1, String s2, String s3, StringBuilder builder) {
        builder.append(s1).append(s2).append(s3);
    }

    public static void appendParts(String s1, String s2, String s3, StringBuilder builder) {
        appendAll(s1, s2, s3, builder);
    }

    public static String concat(String prefix, String text) {
        return prefix + text;
    }

    public static String orientationCommand(String command, String rotation) {
        return command + rotation;
    }

    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    // ----- trigger uploads

    /** The endpoint: the builder (already holding the server URL) followed by the path. */
    public static String buildUrl(ServerConnection connection, StringBuilder builder, String path) {
        return builder.append(path).toString();
    }

    public static String buildServiceUrl(ServerConnection connection, StringBuilder builder, String path) {
        return buildUrl(connection, builder, path);
    }

    /** Adds both lists to the message as JSON arrays, each under its key. */
    public static void addListPair(List<?> first, JsonObject json, String firstKey, List<?> second, String secondKey) {
        json.add(firstKey, ObjectJsonUtils.toJsonArray(first));
        json.add(secondKey, ObjectJsonUtils.toJsonArray(second));
    }

    public static void addLists(List<?> first, JsonObject json, String firstKey, List<?> second, String secondKey) {
        addListPair(first, json, firstKey, second, secondKey);
    }

    public static void addJsonArrays(List<?> first, JsonObject json, String firstKey, List<?> second, String secondKey) {
        addListPair(first, json, firstKey, second, secondKey);
    }

    public static void addArrays(List<?> first, JsonObject json, String firstKey, List<?> second, String secondKey) {
        addListPair(first, json, firstKey, second, secondKey);
    }

    /** Stores the filled array under the key and gives a new empty one for the next list. */
    public static JSONArray putArray(JSONObject json, String key, JSONArray array) throws JSONException {
        json.put(key, array);
        return new JSONArray();
    }

    public static JSONArray putArrayAndRenew(JSONObject json, String key, JSONArray array) throws JSONException {
        return putArray(json, key, array);
    }

    public static JSONArray putAndCreateArray(JSONObject json, String key, JSONArray array) throws JSONException {
        return putArray(json, key, array);
    }

    public static JSONArray getOrCreateArray(JSONObject json, String key, JSONArray array) throws JSONException {
        return putArray(json, key, array);
    }

    // ----- errors

    public static void putError(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        result.put(codeKey, code);
        result.put(messageKey, e.getMessage());
    }

    public static void putErrorCode(SparseArray<? super String> result, int codeKey, String code, Throwable e, int messageKey) {
        putError(result, codeKey, code, e, messageKey);
    }

    /** Shows the prefix followed by the exception's message as a toast. */
    public static void showError(Throwable e, StringBuilder prefix, Context context, int duration) {
        Toast.makeText(context, prefix.append(e.getMessage()).toString(), duration).show();
    }

    public static void showWindowError(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void showErrorToast(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }
}
