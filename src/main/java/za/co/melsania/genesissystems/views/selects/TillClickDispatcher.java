/*
 * Routes clicks on till pager buttons to static handlers on SelectTillActivity$2. Type 0 goes to
 * onFirstPageClick, 1 to onNumberedPageClick and 2 to onNearPageClick. Any other value goes to
 * onLastPageClick.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;

public final class TillClickDispatcher implements View.OnClickListener
{
    public final byte type;
    /**
     * The clicked view is passed on with this target, and the handler reads what it needs from
     * that view.
     */
    public final SelectTillActivity$2 target;

    public TillClickDispatcher(SelectTillActivity$2 target, byte type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        byte type = this.type;
        SelectTillActivity$2 target = this.target;
        switch(type) {
            default:
                SelectTillActivity$2.onLastPageClick(target, view);
                break;
            case 0:
                SelectTillActivity$2.onFirstPageClick(target, view);
                break;
            case 1:
                SelectTillActivity$2.onNumberedPageClick(target, view);
                break;
            case 2:
                SelectTillActivity$2.onNearPageClick(target, view);
                break;
        }
    }
}
