package za.co.melsania.genesissystems.views;

import android.view.View;

// Forwards a pager button click to the handler selected by variant.
public final class TillHistoryClickListener implements View.OnClickListener {
    /**
     * 0 is the first-page button, 1 the previous page, 2 the next page, and any other value the
     * last-page button. target is already typed, so no cast happens here.
     */
    public final byte variant;
    public final PaginationObserver target;
    public TillHistoryClickListener(PaginationObserver target, byte variant) {
        this.variant = variant;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0:
                PaginationObserver.onFirstPageTap(target, v);
                return;
            case 1:
                PaginationObserver.onPageButtonTap(target, v);
                return;
            case 2:
                PaginationObserver.onNeighbourPageTap(target, v);
                return;
            default:
                PaginationObserver.onLastPageTap(target, v);
                return;
        }
    }
}
