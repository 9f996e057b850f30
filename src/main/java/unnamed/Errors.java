package unnamed;

/**
 * Throws the failures of the callers: a required view missing from an inflated layout, a
 * container state that the call does not support.
 */
public final class Errors {

    private Errors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
