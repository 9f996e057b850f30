package unnamed;

/**
 * A point.
 */
public final class Point2 {
    public float x;
    public float y;
}
