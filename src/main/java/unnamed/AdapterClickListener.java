/*
 * Routes a view click to one of three static dispatch methods on RecyclerSystemDisplayAdapter,
 * chosen by an action code fixed at construction, passing along the adapter, the captured row
 * position and the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerSystemDisplayAdapter;

public final class AdapterClickListener implements View.OnClickListener {

    public final RecyclerSystemDisplayAdapter adapter;
    public final int position;
    public final byte action;

    public AdapterClickListener(RecyclerSystemDisplayAdapter adapter, int position, byte action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 means item click and 1 means delete; any other value, not just 2, falls through
        // to the edit dispatch.
        switch (this.action) {
            case 0:
                RecyclerSystemDisplayAdapter.dispatchItemClick(adapter, position, view);
                return;
            case 1:
                RecyclerSystemDisplayAdapter.dispatchDeleteClick(adapter, position, view);
                return;
            default:
                RecyclerSystemDisplayAdapter.dispatchEditClick(adapter, position, view);
        }
    }
}
