/*
 * Flexbox layout params with six extra public per-item fields. Each of the three constructors only
 * passes its arguments to the FlexboxLayoutManager.LayoutParams constructor, so every new field
 * starts at false or 0.
 */
package unnamed;

import com.google.android.flexbox.FlexboxLayoutManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends FlexboxLayoutManager.LayoutParams {
    public boolean wrapBefore;
    public int order;
    public int rowIndex;
    public boolean expanded;
    public boolean hidden;
    public boolean wrapAfter;

    public FlexLayoutParams(final int n, final int n2) {
        super(n, n2);
    }

    public FlexLayoutParams(final ViewGroup.LayoutParams viewGroup_LayoutParams) {
        super(viewGroup_LayoutParams);
    }

    public FlexLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
