package za.co.melsania.genesissystems.views.ui.templates;

import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Kind 0 routes clicks to TemplatesFragment$7 and every other kind to TemplatesFragment$8$1$1,
 * both with the same dialog.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final byte kind;
    public final GenesisDialog dialog;

    public DialogClickHandler(GenesisDialog genesisDialog, byte kind) {
        this.kind = kind;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        GenesisDialog genesisDialog = this.dialog;
        switch (this.kind) {
            case 0:
                TemplatesFragment$7.handleClick(genesisDialog, view);
                return;
            default:
                TemplatesFragment$8$1$1.handleClick(genesisDialog, view);
                return;
        }
    }
}
