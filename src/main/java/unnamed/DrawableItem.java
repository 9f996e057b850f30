/*
 * Plain mutable record for one drawable element: owner, index range, background, selection flag,
 * insets, x/y scale and alpha, with no behaviour.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.drawable.ColorDrawable;

public final class DrawableItem {
    public DrawableOwner owner;

    public int startIndex;
    public int endIndex;
    public ColorDrawable background;

    public boolean selected;
    public Insets span;
    public float scaleX;
    public float scaleY;
    public float alpha;
}
