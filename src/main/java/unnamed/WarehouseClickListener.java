/*
 * One click listener for three WarehouseFragment menu actions, chosen by the action byte. Action 0
 * calls EditItem with null, action 1 imports a record, and any other value exports CSV. Each
 * branch dismisses the dialog before calling into the fragment.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class WarehouseClickListener
implements View.OnClickListener {
    public final byte action;
    public final WarehouseFragment fragment;
    public final GenesisDialog dialog;

    public WarehouseClickListener(WarehouseFragment warehouseFragment, GenesisDialog genesisDialog, byte by) {
        this.action = by;
        this.fragment = warehouseFragment;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Each menu entry closes the menu first.
                this.dialog.dismiss();
                this.fragment.EditItem(null);
                return;
            }
            case 1: {
                this.dialog.dismiss();
                this.fragment.actImportRecord();
                return;
            }
        }
        // This fallback covers action 2 and any other byte value.
        this.dialog.dismiss();
        this.fragment.actExportCSVRecord();
    }
}
