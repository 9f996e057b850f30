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
     * Never returns: an enumeration value is of another type than its schema's enumeration.
     */
    public static void reportFacetMismatch() {
        throw new IllegalArgumentException("Enumeration value is not of the schema's enumeration type");
    }

    /**
     * The error for a namespace prefix that cannot be resolved in the given context.
     */
    public static IllegalStateException toError(Object context) {
        return new IllegalStateException("Namespace prefix cannot be resolved in " + context);
    }

    /**
     * Never returns: marks code that must not be reached.
     */
    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }
}
