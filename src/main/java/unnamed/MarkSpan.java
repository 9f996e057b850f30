package unnamed;

/**
 * Emphasis marks over a span of text: their shape, fill and position.
 */
public final class MarkSpan {
    public static final String KEY_SHAPE = "shape";
    public static final String KEY_FILL = "fill";
    public static final String KEY_POSITION = "position";

    public final int shape;
    public final int fill;
    public final int position;

    public MarkSpan(int shape, int fill, int position) {
        this.shape = shape;
        this.fill = fill;
        this.position = position;
    }
}
