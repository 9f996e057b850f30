package unnamed;

/**
 * A path drawn as an outline: arcs and straight lines.
 */
public interface OutlinePath {
    void addArc(float radius, float startAngle, float sweepAngle);

    void lineTo(float x, float y);
}
