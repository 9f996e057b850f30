package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

/**
 * Gives a transition its epicenter: kind 0 the bounds of the epicenter view, kind 1 a given rectangle,
 * or none when that rectangle is empty.
 */
public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect rect;
    public final byte kind;

    public RectEpicenterCallback(Rect rect, byte kind) {
        this.rect = rect;
        this.kind = kind;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        if (kind == 1 && (rect == null || rect.isEmpty())) {
            return null;
        }
        return rect;
    }
}
