package unnamed;

import android.view.View;
import android.widget.Spinner;

import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/** The save button of UserParametersActivity's access dialog. */
public final class AccessDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final UserParametersActivity activity;
    public final SysAccess access;
    public final Spinner values;
    public final GenesisDialog dialog;

    public AccessDialogClickListener(UserParametersActivity activity, SysAccess access, Spinner values, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.access = access;
        this.values = values;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSaveAccessClick(this.access, this.values, this.dialog, view);
    }
}
