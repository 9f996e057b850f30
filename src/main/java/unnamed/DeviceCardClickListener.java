/*
 * One listener class serves four click targets on a device card. The kind byte, fixed at
 * construction, chooses which of the adapter's static click handlers receives each click. The
 * card's position and the clicked view are passed along.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerCardDeviceAdapter;

public final class DeviceCardClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecyclerCardDeviceAdapter adapter;
    /**
     * Position is stored when the listener is built and never updated, so a click reports the
     * index the card had at that time.
     */
    public final int position;

    public DeviceCardClickListener(RecyclerCardDeviceAdapter recyclerCardDeviceAdapter, int i, byte b) {
        this.kind = b;
        this.adapter = recyclerCardDeviceAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 is item click, 1 delete, 2 edit; every other byte value, not only 3, falls to the
        // duplicate handler.
        switch (this.kind) {
            case 0:
                RecyclerCardDeviceAdapter.invokeItemClick(this.adapter, this.position, view);
                return;
            case 1:
                RecyclerCardDeviceAdapter.invokeDeleteClick(this.adapter, this.position, view);
                return;
            case 2:
                RecyclerCardDeviceAdapter.invokeEditClick(this.adapter, this.position, view);
                return;
            default:
                RecyclerCardDeviceAdapter.invokeDuplicateClick(this.adapter, this.position, view);
                return;
        }
    }
}
