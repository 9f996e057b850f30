package unnamed;

import android.graphics.Rect;

/**
 * Chooses how a preview of one size is shown in a view of another: how well it fits, and the
 * rectangle it is drawn into.
 */
public abstract class ScaleStrategy {
    public abstract float scoreFit(Dimensions preview, Dimensions want);

    public abstract Rect cropRect(Dimensions preview, Dimensions want);
}
