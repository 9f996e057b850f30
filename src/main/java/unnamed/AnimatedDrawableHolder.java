package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;

/**
 * Holds an animated image decoded by the platform.
 */
public final class AnimatedDrawableHolder {
    public final AnimatedImageDrawable drawable;

    public AnimatedDrawableHolder(AnimatedImageDrawable drawable) {
        this.drawable = drawable;
    }
}
