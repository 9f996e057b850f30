package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Writes the app's error messages to the Android log, under the app's tag. Nothing here throws:
 * the callers go on (a check returns) or throw (a binding missing a required view) after the
 * message is logged.
 * An instance is a consumer for an Rx subscription: a Throwable it receives is logged, other
 * values are ignored. The byte only tells the merged call sites apart.
 */
public final class ErrorLogger implements Consumer<Object> {

    private static final String TAG = "GENESIS-SYSTEMS";

    public ErrorLogger(byte kind) {
    }

    @Override
    public void accept(Object value) {
        if (value instanceof Throwable) {
            Throwable t = (Throwable) value;
            Log.e(TAG, String.valueOf(t.getMessage()), t);
        }
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void reportNull(String message) {
        Log.e(TAG, message);
    }

    public static void nullArgument(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void reportError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void reportCapacityOverflow() {
        Log.e(TAG, "Capacity overflow");
    }

    public static void reportUnsupported() {
        Log.e(TAG, "Unsupported operation");
    }
}
