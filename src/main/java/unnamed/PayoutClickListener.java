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
        byte b = this.action;
        int i = this.position;
        RecyclerPOSPayoutAdapter recyclerPOSPayoutAdapter = this.adapter;
        switch (b) {
            case 0:
                RecyclerPOSPayoutAdapter.forwardSelectOnlyItemClick(recyclerPOSPayoutAdapter, i, view);
                return;
            case 1:
                RecyclerPOSPayoutAdapter.onSelectClick(recyclerPOSPayoutAdapter, i, view);
                return;
            case 2:
                RecyclerPOSPayoutAdapter.onEditClick(recyclerPOSPayoutAdapter, i, view);
                return;
            case 3:
                RecyclerPOSPayoutAdapter.onDeleteClick(recyclerPOSPayoutAdapter, i, view);
                return;
            case 4:
                RecyclerPOSPayoutAdapter.onPrintClick(recyclerPOSPayoutAdapter, i, view);
                return;
            case 5:
                RecyclerPOSPayoutAdapter.onApproveClick(recyclerPOSPayoutAdapter, i, view);
                return;
            default:
                RecyclerPOSPayoutAdapter.onDetailsClick(recyclerPOSPayoutAdapter, i, view);
                return;
        }
    }
}
