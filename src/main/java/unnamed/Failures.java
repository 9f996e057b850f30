package unnamed;

import android.util.Log;

public final class Failures {
    /**
     * Logs a failure with the value that caused it; the caller goes on.
     */
    public static void report(String message, Object value) {
        Log.e("Failures", message + value);
    }

    /**
     * Never returns: marks code that must not be reached.
     */
    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }
}
