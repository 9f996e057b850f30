/*
 * Picks an insets-animation implementation by API level. From level 30 it wraps a platform
 * animation built by AnimationFactory; older levels use InsetsAnimationImplBase with the same
 * mask, interpolator and duration. setInsetsListener follows the same split: on newer levels it
 * installs the callback directly, and on older ones it goes through an InsetsApplyListener kept on
 * the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InsetsAnimation {
    public InsetsAnimationImpl impl;

    public InsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new InsetsAnimationImplApi30(AnimationFactory.create(typeMask, interpolator, durationMillis));
        } else {
            this.impl = new InsetsAnimationImplBase(typeMask, interpolator, durationMillis);
        }
    }

    public static void setInsetsListener(View view, AbstractBackend abstractBackend) {
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsAnimationImplApi30.setCallback(view, abstractBackend);
            return;
        }
        // Reading the field makes sure the base implementation is initialised
        PathInterpolator interpolator = InsetsAnimationImplBase.DEFAULT_INTERPOLATOR;
        InsetsApplyListener insetsApplyListener = new InsetsApplyListener(view, abstractBackend);
        // The listener is stored under this tag even when the check below does not install it.
        view.setTag(2131363260, insetsApplyListener);
        // It becomes the view's apply-insets listener only when neither of the two other tag slots
        // is set.
        if (view.getTag(2131363250) == null && view.getTag(2131363251) == null) {
            view.setOnApplyWindowInsetsListener(insetsApplyListener);
        }
    }
}
