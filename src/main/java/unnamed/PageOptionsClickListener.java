package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/** The buttons of CodeMastersFragment's menu: kind 0 New Code, 1 Import Codes. */
public final class PageOptionsClickListener implements View.OnClickListener {
    public final byte kind;
    public final CodeMastersFragment fragment;
    public final GenesisDialog dialog;

    public PageOptionsClickListener(CodeMastersFragment fragment, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.onNewCodeClick(this.dialog, view);
        } else {
            this.fragment.onImportOptionClick(this.dialog, view);
        }
    }
}
