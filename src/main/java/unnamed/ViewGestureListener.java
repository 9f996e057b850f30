/*
 * Base for touch handling on a chart view. The constructor builds a GestureDetector that reports
 * back to this listener, and onTouch is left to concrete classes.
 */
package unnamed;

import com.github.mikephil.charting.highlight.Highlight;
import android.view.GestureDetector;
import android.view.View;

/** 具体细节与具体业务在子类实现 */
public abstract class ViewGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public Highlight listener;
    public final View view;
    public final GestureDetector detector;

    public int state = 0;

    public ViewGestureListener(View chartView) {
        this.view = chartView;
        this.detector = new GestureDetector(chartView.getContext(), this);
    }
}
