/*
 * Single listener class for the three click targets of a user shift row. The kind byte, fixed at
 * construction, sends each click to the adapter's item, edit or delete handler. The row position
 * stored at construction and the clicked view are passed along.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerUserShiftAdapter;

public final class UserShiftClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecyclerUserShiftAdapter adapter;
    public final int position;

    public UserShiftClickListener(RecyclerUserShiftAdapter recyclerUserShiftAdapter, int i, byte b) {
        this.kind = b;
        this.adapter = recyclerUserShiftAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Unlike the device card listener, kind 1 here means edit, and every value other than 0
        // and 1, not only 2, routes to delete.
        switch (this.kind) {
            case 0:
                RecyclerUserShiftAdapter.invokeItemClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerUserShiftAdapter.invokeEditClick(this.adapter, this.position, view);
                return;
            default:
                RecyclerUserShiftAdapter.invokeDeleteClick(this.adapter, this.position, view);
                return;
        }
    }
}
