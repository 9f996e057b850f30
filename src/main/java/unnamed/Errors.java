package unnamed;

/**
 * The failure of a view binding: a required view is missing from the inflated layout.
 */
public final class Errors {

    private Errors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
