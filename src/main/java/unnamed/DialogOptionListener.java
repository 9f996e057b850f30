package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The buttons of AutoReportsActivity's menu: kind 0 Import Reports, 1 New EOD Report, 2 New SOD
 * Report.
 */
public final class DialogOptionListener implements View.OnClickListener {
    public final byte kind;
    public final AutoReportsActivity activity;
    public final GenesisDialog dialog;

    public DialogOptionListener(AutoReportsActivity activity, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AutoReportsActivity.invokeStartImport(this.activity, this.dialog, view);
                return;
            case 1:
                AutoReportsActivity.invokeStartEodReport(this.activity, this.dialog, view);
                return;
            default:
                AutoReportsActivity.invokeStartSodReport(this.activity, this.dialog, view);
                return;
        }
    }
}
