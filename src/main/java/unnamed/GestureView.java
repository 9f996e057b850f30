/*
 * A gesture-aware view that passes every touch event to a GestureDetector. The detector's
 * callbacks go to a GestureListener that holds a reference back to this view.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureView extends BaseGestureView {

    public final GestureDetector detector;

    public GestureView(Context context, GestureHandlerSet handlerSet) {
        super(context, handlerSet);
        GestureListener listener = new GestureListener(this);
        this.detector = new GestureDetector(context, listener);
    }

    @Override // unnamed.BaseGestureView
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns the detector's verdict, so the event counts as consumed only when a gesture
        // callback handles it.
        return this.detector.onTouchEvent(motionEvent);
    }
}
