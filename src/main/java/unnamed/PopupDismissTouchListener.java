/*
 * Touch listener whose mode is fixed by the constructor used. Built with a gesture manager, it
 * forwards every event to that manager. Built with a ListPopup, it schedules or cancels the
 * popup's update runnable. It always returns false, so the view still handles each event.
 */
package unnamed;

import com.mapbox.android.gestures.AndroidGesturesManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissTouchListener implements View.OnTouchListener {


    public final byte kind;
    public final Object target;

    public PopupDismissTouchListener(Object builderVisitor, AndroidGesturesManager gestureHandlerSet) {
        this.kind = (byte) 0;
        this.target = gestureHandlerSet;
    }

    @Override 
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                ((AndroidGesturesManager) this.target).onTouchEvent(motionEvent);
                return false;
            default:
                ListPopup listPopup = (ListPopup) this.target;
                Runnable resizeRunnable = listPopup.updateRunnable;
                Handler handler = listPopup.handler;
                PopupWindow popupWindow = listPopup.popupWindow;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. A down inside a showing
                // popup, with 0 <= x < width and 0 <= y < height, schedules the runnable, and any
                // up cancels a pending one. Other events do nothing; for example, a down at x
                // equal to width counts as outside.
                if (action != 0 || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
                    if (action != 1) {
                        return false;
                    }
                    handler.removeCallbacks(resizeRunnable);
                    return false;
                } else {
                    // The runnable runs 250 ms after the touch unless an up event cancels it
                    // first.
                    handler.postDelayed(resizeRunnable, 250L);
                    return false;
                }
        }
    }

    public PopupDismissTouchListener(ListPopup listPopup) {
        this.kind = (byte) 1;
        this.target = listPopup;
    }

}
