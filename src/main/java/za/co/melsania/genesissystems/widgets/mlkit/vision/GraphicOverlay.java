package za.co.melsania.genesissystems.widgets.mlkit.vision;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view over the camera preview that draws the graphics added to it, such as one box
 * per detected barcode.
 */
public class GraphicOverlay extends View {
    private final List<Graphic> graphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {
        protected final GraphicOverlay overlay;

        protected Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);
    }

    /**
     * Called from the detector's thread, so the redraw is posted.
     */
    public void add(Graphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
