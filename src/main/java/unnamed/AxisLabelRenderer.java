/*
 * Computes and draws the numeric labels of a chart axis positioned by x value. computeAxisRange
 * narrows the value range to the visible edges when the chart is zoomed, then computeLabelSize
 * measures the longest label and stores its rounded height on the label settings. drawAxisLabels
 * maps each axis entry to a pixel x and skips entries outside the viewport. It installs a decimal
 * formatter matching the axis's decimals when needed and draws each label relative to an anchor.
 * The single label paint is shared, so its typeface, size and alignment are set or restored here.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;

public final class AxisLabelRenderer extends AxisRendererBase {
    /**
     * This is the same object as the axis passed to the constructor, cast to LabelSettings, and it
     * carries the entries, decimals, formatter, text size and computed label height.
     */
    public LabelSettings labelSettings;
    public Path axisPath;
    public float[] axisPoints;
    public RectF axisBounds;
    public float[] tickValues;

    @Override
    public final void computeAxisRange(float min, float max) {
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
        RectF contentRect = viewPortHandler.contentRect;
        RectF edgeRect = viewPortHandler.contentRect;
        // Content narrower than 10 pixels keeps the given min and max.
        if (contentRect.width() > 10.0f) {
            float scaleX = viewPortHandler.scaleX;
            float minScaleX = viewPortHandler.minScaleX;
            // Only a zoomed-in view takes its range from the visible edges
            if (scaleX > minScaleX || minScaleX > 1.0f) {
                float left = edgeRect.left;
                float top = edgeRect.top;
                Transformer transformer = this.transformer;
                transformer.getClass();
                // The pixel positions of the left and right content edges are converted back to
                // values and become the new min and max. The pooled points are returned
                // afterwards.
                PointD leftPoint = PointD.obtain(0.0, 0.0);
                transformer.pixelToValue(left, top, leftPoint);
                float right = edgeRect.right;
                float top2 = edgeRect.top;
                PointD rightPoint = PointD.obtain(0.0, 0.0);
                transformer.pixelToValue(right, top2, rightPoint);
                min = (float) leftPoint.x;
                max = (float) rightPoint.x;
                ObjectPool2 pool = PointD.pool;
                pool.recycle(leftPoint);
                pool.recycle(rightPoint);
            }
        }
        computeLabelSize(min, max);
    }

    @Override
    public final void computeLabelSize(float min, float max) {
        super.computeLabelSize(min, max);
        LabelSettings boundsSettings = this.labelSettings;
        String label = boundsSettings.getLongestLabel();
        Paint paint = this.labelPaint;
        paint.setTypeface(null);
        paint.setTextSize(boundsSettings.textSize);
        FSize textSize = TextUtils2.calcTextSize(paint, label);
        float labelWidth = textSize.width;
        float labelHeight = TextUtils2.calcTextHeight(paint, "Q");

        // The angle is 0, so cos is 1 and sin is 0. Width therefore equals labelWidth, and height
        // equals the measured height of Q.
        float width = Math.abs((float) Math.cos(0.0f) * labelWidth) + Math.abs((float) Math.sin(0.0f) * labelHeight);
        float height = Math.abs((float) Math.sin(0.0f) * labelWidth) + Math.abs((float) Math.cos(0.0f) * labelHeight);
        FSize rotatedSize = (FSize) FSize.pool.get();
        rotatedSize.width = width;
        rotatedSize.height = height;
        Math.round(labelWidth);
        Math.round(labelHeight);
        Math.round(rotatedSize.width);

        // Only the rounded height is kept, so 14.6 becomes 15. Both pooled sizes go back to the
        // pool afterwards.
        boundsSettings.labelHeight = Math.round(rotatedSize.height);

        FSize.pool.recycle(rotatedSize);
        FSize.pool.recycle(textSize);
    }

    public final void drawAxisLabels(Canvas canvas, float pos, PooledPointF anchor) {
        NumericAxis axis = labelSettings;
        axis.getClass();
        // Slots come in x,y pairs: each entry value goes to an even index and the odd y slots stay
        // 0, so 3 entries give an array of 6.
        int count = axis.entryCount * 2;
        float[] positions = new float[count];
        for (int i = 0; i < count; i += 2) {
            positions[i] = axis.entries[i / 2];
        }
        // After this call the even slots are read as pixel x positions.
        this.transformer.valuesToPixels(positions);
        for (int i = 0; i < count; i += 2) {
            float x = positions[i];
            ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
            // Labels whose x lies outside the viewport's left or right bound are not drawn.
            if (viewPortHandler.isInBoundsLeft(x) && viewPortHandler.isInBoundsRight(x)) {
                ValueFormatter formatter = axis.formatter;
                // Replace a missing or outdated decimal formatter with one for the axis's decimals
                if (formatter == null || formatter instanceof DecimalValueFormatter2 && ((DecimalValueFormatter2) formatter).digits != axis.decimals) {
                    int decimals = axis.decimals;
                    DecimalValueFormatter2 decimalFormatter = new DecimalValueFormatter2();
                    formatter = decimalFormatter;
                    decimalFormatter.digits = decimals;
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < decimals; j++) {
                        if (j == 0) {
                            buffer.append(".");
                        }
                        buffer.append("0");
                    }
                    // Decimals of 2 give ###,###,###,##0.00 and decimals of 0 give
                    // ###,###,###,##0. The new formatter is stored on the axis so later labels
                    // reuse it.
                    String pattern = "###,###,###,##0" + buffer.toString();
                    decimalFormatter.format = new DecimalFormat(pattern);
                    axis.formatter = formatter;
                }
                String axisLabel = formatter.getAxisLabel(axis.entries[i / 2], axis);
                Paint.FontMetrics fontMetrics = TextUtils2.fontMetricsBuffer;
                Paint paint = this.labelPaint;
                float lineHeight = paint.getFontMetrics(fontMetrics);
                int length = axisLabel.length();
                Rect bounds = TextUtils2.textBoundsBuffer;
                paint.getTextBounds(axisLabel, 0, length, bounds);
                float drawOffsetX = 0.0f - bounds.left;
                // Offsetting by the ascent places the top of the text at pos, and subtracting
                // bounds.left starts the glyphs at x.
                float drawOffsetY = -fontMetrics.ascent + 0.0f;
                Paint.Align originalAlign = paint.getTextAlign();
                paint.setTextAlign(Paint.Align.LEFT);
                // The anchor shifts the label by fractions of its width and line height, so anchor
                // x 0.5 centers it on x, while (0,0) leaves it at top-left.
                if (anchor.x != 0.0f || anchor.y != 0.0f) {
                    drawOffsetX -= bounds.width() * anchor.x;
                    drawOffsetY -= lineHeight * anchor.y;
                }
                canvas.drawText(axisLabel, drawOffsetX + x, drawOffsetY + pos, paint);
                // Restoring the alignment leaves the shared paint as other drawing code found it.
                paint.setTextAlign(originalAlign);
            }
        }
    }

    public AxisLabelRenderer(ViewPortHandler viewPortHandler, Transformer transformer, NumericAxis axis) {
        super(viewPortHandler, transformer, axis);
        this.labelSettings = (LabelSettings) axis;
    }
}
