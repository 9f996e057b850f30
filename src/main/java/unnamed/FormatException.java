package unnamed;

/**
 * A format pattern that can't be read, with where in the text it went wrong.
 */
public final class FormatException extends IllegalArgumentException {
    public final byte kind;

    public FormatException(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    /** The message for an error in text between start and end (end -1 for a single position). */
    public static String formatMessage(String error, int start, int end, String text) {
        return error + " at index " + start + (end >= 0 ? " to " + end : "") + " in: " + text;
    }
}
