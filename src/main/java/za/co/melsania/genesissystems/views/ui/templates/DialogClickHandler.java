/*
 * A click listener that closes the GenesisDialog it was built with.
 */
package za.co.melsania.genesissystems.views.ui.templates;

import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The close buttons of the template dialogs: every kind closes the dialog.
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
        // The case 0 branch and the default branch do the same thing, so the value of kind never
        // changes the result of a click.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
