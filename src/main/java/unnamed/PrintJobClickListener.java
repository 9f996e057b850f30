/*
 * Sends a click on a print-job row to one of three static handlers on RecyclerPrintJobsAdapter.
 * Each handler receives the adapter, the row position and the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerPrintJobsAdapter;

public final class PrintJobClickListener implements View.OnClickListener {
    public final byte actionType;
    public final RecyclerPrintJobsAdapter adapter;
    /**
     * Fixed when the listener is created and not re-read at click time.
     */
    public final int position;

    public PrintJobClickListener(RecyclerPrintJobsAdapter adapter, int position, byte actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 means an item click and 1 means delete; every other value goes to edit.
        switch (this.actionType) {
            case 0:
                RecyclerPrintJobsAdapter.handleItemClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerPrintJobsAdapter.handleDeleteClick(this.adapter, this.position, view);
                return;
            default:
                RecyclerPrintJobsAdapter.handleEditClick(this.adapter, this.position, view);
        }
    }
}
