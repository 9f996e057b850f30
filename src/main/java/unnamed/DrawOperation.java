package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An operation that draws into a canvas with a gradient paint.
 */
public abstract class DrawOperation {
    public final Matrix transform = new Matrix();

    public abstract void draw(Matrix matrix, GradientPaint paint, int width, Canvas canvas);
}
