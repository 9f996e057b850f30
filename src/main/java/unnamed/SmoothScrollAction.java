/*
 * Holds a pending scroll request for a RecyclerView and applies it on demand.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction
{
    public int dx;
    public int dy;
    public int duration;
    public int jumpToPosition;
    public BaseInterpolator interpolator;
    public boolean changed;
    public int consecutiveUpdates;

    public final void applyTo(RecyclerView recyclerView)
    {
        // A non-negative jump position takes priority: it is cleared to -1 first so it fires once,
        // and any pending smooth scroll is dropped with it.
        if (this.jumpToPosition >= 0)
        {
            final int jumpToPosition = this.jumpToPosition;
            this.jumpToPosition = -1;
            recyclerView.scrollToPosition(jumpToPosition);
            this.changed = false;
            return;
        }
        if (this.changed)
        {
            // An interpolator needs a duration of at least 1.
            if (this.interpolator != null && this.duration < 1)
            {
                Errors.illegalState("If you provide an interpolator, you must set a positive duration");
                return;
            }
            if (this.duration >= 1)
            {
                recyclerView.smoothScrollBy(this.dx, this.dy, this.interpolator, this.duration);
                // Each apply of a changed request increments the count, and a call with nothing
                // changed resets it to 0, so the warning appears from the eleventh back-to-back
                // update.
                if (++this.consecutiveUpdates > 10) {
                    Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                }
                this.changed = false;
                return;
            }
            Errors.illegalState("Scroll duration must be a positive number");
        }
        else
        {
            this.consecutiveUpdates = 0;
        }
    }
}
