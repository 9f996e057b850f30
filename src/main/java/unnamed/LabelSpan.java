package unnamed;

/**
 * Ruby text over a span of text, at a position.
 */
public final class LabelSpan {
    public static final String KEY_TEXT = "text";
    public static final String KEY_POSITION = "position";

    public final String text;
    public final int position;

    public LabelSpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
