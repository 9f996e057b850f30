package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Passes the taps and scrolls the platform detector finds to the view's listener, when it is one.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureView view;

    public GestureListener(GestureView view) {
        this.view = view;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return view.listener instanceof GestureDetector.OnGestureListener
                && ((GestureDetector.OnGestureListener) view.listener).onDown(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return view.listener instanceof GestureDetector.OnGestureListener
                && ((GestureDetector.OnGestureListener) view.listener).onSingleTapUp(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return view.listener instanceof GestureDetector.OnGestureListener
                && ((GestureDetector.OnGestureListener) view.listener).onScroll(e1, e2, distanceX, distanceY);
    }
}
