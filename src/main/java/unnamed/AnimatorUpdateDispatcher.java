/*
 * Routes ValueAnimator ticks to one of three targets chosen by the type byte given at
 * construction, casting the stored target again on every frame. Type 0 pushes the animated
 * fraction into a bottom sheet's SheetDrawable, type 1 fades two icons of an UpdateManager, and
 * any other value forwards the fraction to a TextInputLayout.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte type;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, byte b) {
        this.type = b;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The target's class must match the type byte, or the cast in that branch throws
        // ClassCastException on the first frame.
        switch (this.type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SheetDrawable sheetDrawable = ((BottomSheetBehavior) this.target).q0;
                // An unchanged fraction is skipped so the drawable is not marked dirty and
                // invalidated on frames that would draw nothing new; a null drawable is ignored.
                if (sheetDrawable != null && sheetDrawable.drawableState.fraction != floatValue) {
                    sheetDrawable.drawableState.fraction = floatValue;
                    sheetDrawable.redrawNeeded = true;
                    sheetDrawable.invalidateNeeded = true;
                    sheetDrawable.invalidateSelf();
                    return;
                }
                return;
            case 1:
                // Scales the 0..1 animated float to an alpha value by truncation, e.g. 0.5 gives
                // 127.5, cast to 127.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                UpdateManager updateManager = (UpdateManager) this.target;
                updateManager.secondaryIcon.setAlpha(alpha);
                updateManager.primaryIcon.setAlpha(alpha);
                updateManager.view.invalidate();
                return;
            default:
                ((TextInputLayout) this.target).D1.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
