/*
 * Click handler for rows of the payout adapter. One class serves several buttons, and the action
 * byte chosen at construction decides which static adapter callback runs. Each callback receives
 * the adapter, the row position stored at construction and the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerPOSPayoutAdapter;

public final class PayoutClickListener implements View.OnClickListener {

    public final int position;
    public final RecyclerPOSPayoutAdapter adapter;
    public final byte action;

    public PayoutClickListener(RecyclerPOSPayoutAdapter recyclerPOSPayoutAdapter, int i, byte b) {
        this.action = b;
        this.adapter = recyclerPOSPayoutAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its call, so exactly one adapter callback runs per
        // click.
        switch (this.action) {
            case 0:
                RecyclerPOSPayoutAdapter.forwardSelectOnlyItemClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerPOSPayoutAdapter.onSelectClick(this.adapter, this.position, view);
                return;
            case 2:
                RecyclerPOSPayoutAdapter.onEditClick(this.adapter, this.position, view);
                return;
            case 3:
                RecyclerPOSPayoutAdapter.onDeleteClick(this.adapter, this.position, view);
                return;
            case 4:
                RecyclerPOSPayoutAdapter.onPrintClick(this.adapter, this.position, view);
                return;
            case 5:
                RecyclerPOSPayoutAdapter.onApproveClick(this.adapter, this.position, view);
                return;
            // Any action outside 0 to 5, negative bytes included, goes to the details callback.
            default:
                RecyclerPOSPayoutAdapter.onDetailsClick(this.adapter, this.position, view);
                return;
        }
    }
}
