/*
 * Spaces the cells of a RecyclerView grid with spanCount columns so that each column's left and
 * right insets share the spacing evenly. Every row except the first gets a top gap of spacing. The
 * column is the adapter position modulo spanCount.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public CenterSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // With spanCount 3 and spacing 30, the insets come out as follows: column 0 gets left 30
        // and right 10, column 1 gets left 20 and right 20, and column 2 gets left 10 and right
        // 30. The products are divided after multiplying, so integer rounding stays small.
        int column = childAdapterPosition % spanCount;
        // spacing - column * ((1f / spanCount) * spacing)
        outRect.left = spacing - column * spacing / spanCount;
        // (column + 1) * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount;
        // Positions below spanCount fill the first row, so no top gap is set for them.
        if (childAdapterPosition >= spanCount) {
            outRect.top = spacing;
        }
    }
}
