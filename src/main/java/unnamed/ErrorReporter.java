package unnamed;

import android.util.Log;

/**
 * Reports a model's failed clone; the caller then returns null.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report() {
        Log.e("GENESIS-SYSTEMS", "Clone not supported");
    }
}
