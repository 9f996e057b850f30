/*
 * Holds the measurements of one line in a flex-style layout: sizes, item counts, grow and shrink
 * totals, the items list and pixel bounds that addViewBounds widens to cover each child view with
 * its margins.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int bottom;
    public int mainSize;
    public int dividerLength;
    public int crossSize;
    public int itemCount;
    public int hiddenItemCount;
    public float totalGrow;
    public float totalShrink;
    public int maxBaseline;
    public int left;
    public int crossSizeBefore;
    public final ArrayList items;
    public int firstIndex;
    public int lastIndex;
    public boolean anyGrow;
    public boolean anyShrink;
    public int right;
    public int top;

    public FlexLine() {
        super();
        // Bounds start inverted, left and top at Integer.MAX_VALUE and right and bottom at
        // Integer.MIN_VALUE, so the first addViewBounds call replaces all four with that view's
        // edges.
        int max = 0x7FFFFFFF;
        this.left = max;
        this.top = max;
        this.right = -2147483648;
        this.bottom = -2147483648;
        this.items = new ArrayList();
    }

    /**
     * Counts only items that are not hidden, so 5 items with 2 hidden gives 3.
     */
    public int getSize() {
        return this.itemCount - this.hiddenItemCount;
    }

    /**
     * Margins and the divider arguments widen the box: divider and dividerPadding are subtracted
     * from left and top, endDivider and endDividerPadding are added to right and bottom.
     */
    public void addViewBounds(View v, int divider, int dividerPadding, int endDivider, int endDividerPadding) {
        FlexLayoutParams params = (FlexLayoutParams)v.getLayoutParams();
        this.left = Math.min(this.left, v.getLeft() - params.getMarginLeft() - divider);
        this.top = Math.min(this.top, v.getTop() - params.getMarginTop() - dividerPadding);
        int viewRight = v.getRight();
        this.right = Math.max(this.right, params.getMarginRight() + viewRight + endDivider);
        this.bottom = Math.max(this.bottom, params.getMarginBottom() + v.getBottom() + endDividerPadding);
    }
}
