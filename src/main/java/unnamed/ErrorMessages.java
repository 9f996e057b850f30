package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import za.co.melsania.genesissystems.R;

/**
 * Texts of the authenticator screens: an error message is the string resource with the
 * exception's message (or the server's text) as its argument. Also the link type and icon of
 * an app link, the notifications to clear, and the FCM token last saved on the server.
 */
public final class ErrorMessages {

    /** The FCM token last saved on the server; a new token equal to it is not uploaded again. */
    public static String currentToken;

    private ErrorMessages() {
    }

    /** The string resource formatted with the exception's message. */
    public static String describe(Context context, Throwable e, int resId) {
        return context.getString(resId, e.getMessage());
    }

    public static String getMessage(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String getErrorMessage(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String format(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String fromThrowable(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String fromError(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String forException(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String describeError(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    public static String errorText(Context context, Throwable e, int resId) {
        return describe(context, e, resId);
    }

    /** The string resource formatted with the given text, e.g. the message of a server reply. */
    public static String formatMessage(int resId, Context context, String text) {
        return context.getString(resId, text);
    }

    public static String format(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    public static String forText(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    public static String withDetail(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    public static String withArgs(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    public static String fromCode(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    public static String fromMessage(int resId, Context context, String text) {
        return formatMessage(resId, context, text);
    }

    /** The name shown for a link type: the type as the server sends it. */
    public static String getLinkTypeName(Context context, String linkType) {
        return linkType;
    }

    public static String linkTypeName(Context context, String linkType) {
        return getLinkTypeName(context, linkType);
    }

    /** The icon shown beside an app link. */
    public static Drawable getAppIcon(Context context, String appId) {
        return ContextCompat.getDrawable(context, R.drawable.genauth_50x50);
    }

    public static Drawable appIcon(Context context, String appId) {
        return getAppIcon(context, appId);
    }

    /** Removes the app's notifications with these ids. */
    public static void cancelNotifications(Context context, int[] ids) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        for (int id : ids) {
            manager.cancel(id);
        }
    }

    public static void clearNotifications(Context context, int[] ids) {
        cancelNotifications(context, ids);
    }

    public static void clear(Context context, int[] ids) {
        cancelNotifications(context, ids);
    }
}
