package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view operations transitions need, by API level.
 */
public abstract class ViewUtilsBase {
    public abstract float getTransitionAlpha(View view);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix);
}
