package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A gesture detector of a handler set; the listener hears of the gestures it detects.
 */
public abstract class BaseGestureView {
    public final Context context;
    public final GestureHandlerSet handlerSet;
    public Object listener;

    public BaseGestureView(Context context, GestureHandlerSet handlerSet) {
        this.context = context;
        this.handlerSet = handlerSet;
    }

    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
