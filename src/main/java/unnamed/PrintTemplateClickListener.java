/*
 * Forwards a click to one of three static handlers on RecyclerSysPrintTemplateAdapter, choosing by
 * the kind byte and passing the adapter and the row position fixed at construction.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerSysPrintTemplateAdapter;

public final class PrintTemplateClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecyclerSysPrintTemplateAdapter adapter;
    /**
     * Captured when the listener is created, so it is not refreshed if rows move before the click.
     */
    public final int position;

    public PrintTemplateClickListener(RecyclerSysPrintTemplateAdapter recyclerSysPrintTemplateAdapter, int i, byte b) {
        this.kind = b;
        this.adapter = recyclerSysPrintTemplateAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RecyclerSysPrintTemplateAdapter.dispatchItemClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerSysPrintTemplateAdapter.dispatchDeleteClick(this.adapter, this.position, view);
                return;
            // Any kind other than 0 or 1 goes to the edit handler.
            default:
                RecyclerSysPrintTemplateAdapter.dispatchEditClick(this.adapter, this.position, view);
                return;
        }
    }
}
