/*
 * Base for chart drawing that holds the chart model and three preconfigured paints for fill,
 * labels and strokes. The four canvas drawing passes are left to subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartRenderer extends Renderer {
	
    public final ChartProvider chartModel;
    public final Paint fillPaint;
    public final Paint labelPaint;
    public final Paint strokePaint;
    
    public ChartRenderer(final ChartProvider chartModel, final ViewportState viewportState) {
        super(viewportState);
        this.chartModel = chartModel;
        (this.fillPaint = new Paint(1)).setStyle(Paint.Style.FILL);
        new Paint(4);
        (this.labelPaint = new Paint(1)).setColor(Color.rgb(63, 63, 63));
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setTextSize(DisplayUtils.dpToPx(9.0f));
        (this.strokePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
        // Stroke width is 2 raw pixels, unlike the label size, which passes through
        // DisplayUtils.dpToPx.
        this.strokePaint.setStrokeWidth(2.0f);
        this.strokePaint.setColor(Color.rgb(255, 187, 115));
    }
    
    public abstract void drawBackground(final Canvas p0);
    
    public abstract void drawOverlay(final Canvas p0);
    
    public abstract void drawSeries(final Canvas p0, final Highlight[] p1);
    
    public abstract void drawForeground(final Canvas p0);
}
