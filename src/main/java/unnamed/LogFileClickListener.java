/*
 * Serves the three clickable parts of a log file row with one listener class. Each instance
 * captures the adapter and the row position when it is built, and forwards both, along with the
 * clicked view, to one of the adapter's static dispatch methods.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerLogFileAdapter;

public final class LogFileClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecyclerLogFileAdapter adapter;
    public final int position;

    public LogFileClickListener(RecyclerLogFileAdapter recyclerLogFileAdapter, int i, byte b) {
        this.kind = b;
        this.adapter = recyclerLogFileAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 is the item click and kind 1 is delete. Any other value falls through to edit.
        switch (this.kind) {
            case 0:
                RecyclerLogFileAdapter.dispatchItemViewClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerLogFileAdapter.dispatchDeleteClick(this.adapter, this.position, view);
                return;
            default:
                RecyclerLogFileAdapter.dispatchEditClick(this.adapter, this.position, view);
                return;
        }
    }
}
