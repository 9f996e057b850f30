package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draw operation implementing a line gradient.
 */
public final class LineGradientDrawer extends DrawOperation {
    public final PointF endPoint;
    public final float originX, originY;

    /**
     * Constructs a new LineGradientDrawer instance.
     *
     * @param endPoint the end point of the gradient
     * @param originX  the x-coordinate of the origin point
     * @param originY  the y-coordinate of the origin point
     */
    public LineGradientDrawer(PointF endPoint, float originX, float originY) {
        this.endPoint = endPoint;
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Draws the line gradient operation.
     *
     * @param matrix the transformation matrix
     * @param paint  the gradient paint
     * @param width  the thickness of the gradient band
     * @param canvas the canvas to draw on
     */
    @Override
    public void draw(Matrix matrix, GradientPaint paint, int width, Canvas canvas) {
        // The band length is the distance from origin to end point; origin (0,0) and end (3,4)
        // give 5.
        float distance = (float) Math.hypot(endPoint.y - originY, endPoint.x - originX);
        RectF boundaryRect = new RectF(0.0f, 0.0f, distance, 0.0f);
        Matrix mat = transform;
        mat.set(matrix);
        mat.preTranslate(originX, originY);
        // Pre-concatenation means the band is rotated about its own start first, then moved to the
        // origin, then mapped by the caller's matrix.
        mat.preRotate(computeAngle());

        // Give the rect a height of width, placed above the line
        paint.getClass();
        boundaryRect.bottom += width;
        boundaryRect.offset(0.0f, -width);

        // Fill the shared colors array
        int startColor = paint.startColor;
        // This array is static and shared by every drawer, so it is filled just before the
        // gradient is built.
        int[] colors = GradientPaint.colors;
        colors[0] = startColor;
        colors[1] = paint.midColor;
        colors[2] = paint.endColor;

        Paint gradientPaint = paint.paint;
        // The gradient runs from the band's top to its bottom, so colour changes across the band's
        // thickness, not along the line.
        gradientPaint.setShader(new LinearGradient(boundaryRect.left, boundaryRect.top, boundaryRect.left, boundaryRect.bottom, colors, GradientPaint.positions, Shader.TileMode.CLAMP));
        // Save and restore keep the concatenated matrix from affecting later drawing on this
        // canvas.
        canvas.save();
        canvas.concat(mat);
        canvas.drawRect(boundaryRect, gradientPaint);
        canvas.restore();
    }

    /**
     * Computes the angle for the line gradient.
     *
     * @return the angle in degrees
     */
    public float computeAngle() {
        // atan2 returns -180 to 180 degrees. A zero x difference gives ±90, or 0 when both
        // differences are zero.
        return (float) Math.toDegrees(Math.atan2(endPoint.y - originY, endPoint.x - originX));
    }
}
