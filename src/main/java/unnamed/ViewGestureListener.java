package unnamed;

import android.view.GestureDetector;
import android.view.View;

/** 具体细节与具体业务在子类实现 */
public abstract class ViewGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public HighlightInfo listener;
    public final ChartView view;
    public final GestureDetector detector;

    public int state = 0;

    /**
     * The detector reports gestures to this same object, using the view's context.
     */
    public ViewGestureListener(ChartView chartView) {
        this.view = chartView;
        this.detector = new GestureDetector(chartView.getContext(), this);
    }
}
