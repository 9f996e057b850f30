/*
 * Forwards each click to one of four UserPageObserver page handlers, chosen by the kind byte fixed
 * at construction.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;

// Dispatches clicks to one of the UserPageObserver click handlers, chosen by kind.

public final class SelectUserClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final UserPageObserver owner;

    public SelectUserClickDispatcher(UserPageObserver owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> owner.handleLastPageClick(v);
            case 1 -> owner.handleFirstPageClick(v);
            case 2 -> owner.handlePreviousPageClick(v);
            // Any kind other than 0, 1 or 2, negatives included, goes to the next-page handler.
            default -> owner.handleNextPageClick(v);
        }
    }
}
