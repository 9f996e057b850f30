package unnamed;

import android.graphics.Paint;

/**
 * The paint of a shadow edge: its start, middle and end colours, drawn at the stops 0, 0.5 and 1.
 */
public final class GradientPaint {
    public static final int[] colors = new int[3];
    public static final float[] positions = {0f, 0.5f, 1f};
    public int startColor;
    public int midColor;
    public int endColor;
    public final Paint paint = new Paint();
}
