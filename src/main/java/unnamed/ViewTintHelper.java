/*
 * Tints a view's background drawable from one of three sources: a tint the view itself reports, a
 * compat tint set through the support setters, and a tint looked up from the background resource
 * id via TintManager. Each setter updates its TintInfo and then calls applyBackgroundTint, which
 * picks a source and tints the current background with the view's drawable state.
 * loadFromAttributes reads the initial resource, tint list and tint mode from styled attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewTintHelper {
    public final View view;
    public final TintManager tintManager;
    /**
     * Scratch TintInfo reused by applyBackgroundTint to gather the view's own tint; it is created
     * on first need.
     */
    public TintInfo tmpTint;
    /**
     * -1 means no background resource; clearBackgroundTint restores this value.
     */
    public int backgroundResId = -1;
    /**
     * Tint set through the support setters. It is null until one of them runs and is read back by
     * the two getters.
     */
    public TintInfo compatTint;
    /**
     * Tint derived from the background resource id. It is null when the resource has no tint list
     * or the tint was cleared.
     */
    public TintInfo backgroundTint;

    public ViewTintHelper(View view) {
        this.view = view;
        this.tintManager = TintManager.get();
    }

    public final void applyBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        // With no background drawable, nothing is tinted.
        if (background != null) {
            // The view's own tint is checked only when a resource tint exists. tmpTint is reset
            // each time, so values from a previous call never carry over.
            if (this.backgroundTint != null) {
                if (this.tmpTint == null) {
                    this.tmpTint = new TintInfo(0);
                }
                TintInfo tintInfo = this.tmpTint;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                WeakHashMap weakHashMap = WeakViewRegistry.registry;
                ColorStateList backgroundTintList = view.getBackgroundTintList();
                if (backgroundTintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = view.getBackgroundTintMode();
                if (backgroundTintMode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = backgroundTintMode;
                }
                // When a resource tint is present, a tint the view itself reports wins over both
                // stored tints.
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    DrawableTinter.tint(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            // Otherwise the compat tint takes precedence over the resource tint.
            TintInfo tintInfo2 = this.compatTint;
            if (tintInfo2 != null) {
                DrawableTinter.tint(background, tintInfo2, view.getDrawableState());
                return;
            }
            TintInfo tintInfo3 = this.backgroundTint;
            if (tintInfo3 != null) {
                DrawableTinter.tint(background, tintInfo3, view.getDrawableState());
            }
        }
    }

    public final ColorStateList getBackgroundTintList() {
        TintInfo tintInfo = this.compatTint;
        if (tintInfo != null) {
            // Returns only the compat list, never the resource tint; it is null until a support
            // setter has run.
            return (ColorStateList) tintInfo.tintList;
        }
        return null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        TintInfo tintInfo = this.compatTint;
        if (tintInfo != null) {
            return (PorterDuff.Mode) tintInfo.tintMode;
        }
        return null;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        View view = this.view;
        Context context = view.getContext();
        int[] attrs = Styleables.VIEW_BACKGROUND_HELPER;
        // The typed array is obtained through the EventSender wrapper, whose array field is the
        // underlying TypedArray. The wrapper is recycled in the finally block, even when reading
        // fails.
        EventSender tintArray = EventSender.obtain(context, attributeSet, attrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) tintArray.array;
        WeakViewRegistry.saveAttributeData(view, view.getContext(), attrs, attributeSet, (TypedArray) tintArray.array, defStyleAttr);
        try {
            // Index 0 is the background resource; its tint list, if the manager has one, becomes
            // the resource tint.
            if (typedArray.hasValue(0)) {
                this.backgroundResId = typedArray.getResourceId(0, -1);
                TintManager tintManager = this.tintManager;
                Context viewContext = view.getContext();
                int resId = this.backgroundResId;
                ColorStateList tintList;
                // Lookups on the shared manager are serialized by locking it.
                synchronized (tintManager) {
                    tintList = tintManager.resourceManager.getTintList(viewContext, resId);
                }
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            // Indexes 1 and 2 set the tint list and mode directly on the view, and
            // applyBackgroundTint later reads them back as the view's own tint.
            if (typedArray.hasValue(1)) {
                view.setBackgroundTintList(tintArray.getColorStateList(1));
            }
            if (typedArray.hasValue(2)) {
                // The stored int is converted by TintModes.parse, with null as the fallback mode.
                view.setBackgroundTintMode(TintModes.parse(typedArray.getInt(2, -1), null));
            }
        } finally {
            tintArray.recycle();
        }
    }

    /**
     * Drops the resource id and its tint. applyBackgroundTint then runs twice: once inside
     * setInternalBackgroundTint and once here.
     */
    public final void clearBackgroundTint() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        TintManager tintManager = this.tintManager;
        ColorStateList tintList;
        // A null manager gives a null tint list, which clears the resource tint.
        if (tintManager != null) {
            Context context = this.view.getContext();
            synchronized (tintManager) {
                tintList = tintManager.resourceManager.getTintList(context, resId);
            }
        } else {
            tintList = null;
        }
        setInternalBackgroundTint(tintList);
        applyBackgroundTint();
    }

    /**
     * Null removes the resource tint entirely; a non-null list is stored in an existing or newly
     * created TintInfo.
     */
    public final void setInternalBackgroundTint(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (this.backgroundTint == null) {
                this.backgroundTint = new TintInfo(0);
            }
            TintInfo tintInfo = this.backgroundTint;
            tintInfo.tintList = colorStateList;
            tintInfo.hasTintList = true;
        } else {
            this.backgroundTint = null;
        }
        applyBackgroundTint();
    }

    /**
     * Creates the compat TintInfo on first use. A null list is still stored with hasTintList true,
     * so the compat tint keeps precedence over the resource tint.
     */
    public final void setSupportBackgroundTintList(ColorStateList colorStateList) {
        if (this.compatTint == null) {
            this.compatTint = new TintInfo(0);
        }
        TintInfo tintInfo = this.compatTint;
        tintInfo.tintList = colorStateList;
        tintInfo.hasTintList = true;
        applyBackgroundTint();
    }

    /**
     * Sets only the mode and keeps any list already stored in the compat tint.
     */
    public final void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.compatTint == null) {
            this.compatTint = new TintInfo(0);
        }
        TintInfo tintInfo = this.compatTint;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applyBackgroundTint();
    }
}
