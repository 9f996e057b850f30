package unnamed;

import android.util.Log;

/**
 * Logs exceptions that the callers catch and go on from, under the app's tag.
 */
public final class ExceptionLogger {

    private static final String TAG = "GENESIS-SYSTEMS";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void record(Throwable e) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void propagate(Throwable e) {
        rethrow(e);
    }

    public static void logFatal(Throwable e) {
        rethrow(e);
    }

    /** Throws the exception on, unchecked. */
    public static void rethrow(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
