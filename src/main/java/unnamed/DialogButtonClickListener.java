package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/** The buttons of SelectBlueTransTypeActivity's menu: kind 0 Setup, 1 Account Info. */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final byte kind;
    public final SelectBlueTransTypeActivity activity;
    public final GenesisDialog dialog;

    public DialogButtonClickListener(SelectBlueTransTypeActivity activity, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            SelectBlueTransTypeActivity.onSetupMenuClick(this.activity, this.dialog, view);
        } else {
            SelectBlueTransTypeActivity.onAccountInfoMenuClick(this.activity, this.dialog, view);
        }
    }
}
