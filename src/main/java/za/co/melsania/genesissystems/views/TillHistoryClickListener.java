package za.co.melsania.genesissystems.views;

import android.view.View;

// Forwards a pager button click to the handler selected by variant.
public final class TillHistoryClickListener implements View.OnClickListener {
    /**
     * 0 is previous, 1 is first, 2 is next, and any other value is last. target is already typed,
     * so no cast happens here.
     */
    public final byte variant;
    public final TillHistoryActivity.PagerCallback target;
    public TillHistoryClickListener(TillHistoryActivity.PagerCallback target, byte variant) {
        this.variant = variant;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0:
                TillHistoryActivity.PagerCallback.onPreviousClick(target, v);
                return;
            case 1:
                TillHistoryActivity.PagerCallback.onFirstClick(target, v);
                return;
            case 2:
                TillHistoryActivity.PagerCallback.onNextClick(target, v);
                return;
            default:
                TillHistoryActivity.PagerCallback.onLastClick(target, v);
                return;
        }
    }
}
