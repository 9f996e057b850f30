package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The buttons of TillMastersFragment's menu: kind 0 New Till, 1 Import Tills, 2 Export To CSV,
 * 3 Export To Server.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final byte kind;
    public final TillMastersFragment fragment;
    public final GenesisDialog dialog;

    public MenuClickListener(TillMastersFragment fragment, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TillMastersFragment.openNewTillDialog(this.fragment, this.dialog, view);
                return;
            case 1:
                TillMastersFragment.importRecordsAppend(this.fragment, this.dialog, view);
                return;
            case 2:
                TillMastersFragment.exportCsvClick(this.fragment, this.dialog, view);
                return;
            default:
                TillMastersFragment.createExportTriggers(this.fragment, this.dialog, view);
                return;
        }
    }
}
