package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The buttons of SettingsDashFragment's menu (kinds 0 to 13: log file, mail jobs, print jobs,
 * update check, about, app notes, server apps, cloud, API host, manual, server import, audit,
 * reports, notifications) and the yes of its unlink dialog (14).
 */
public final class DialogActionListener implements View.OnClickListener {
    public final byte kind;
    public final SettingsDashFragment fragment;
    public final GenesisDialog dialog;

    public DialogActionListener(SettingsDashFragment fragment, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SettingsDashFragment f = this.fragment;
        switch (this.kind) {
            case 0: f.launchLogFileAction(this.dialog, view); return;
            case 1: f.launchMailJobsAction(this.dialog, view); return;
            case 2: f.launchPrintJobsAction(this.dialog, view); return;
            case 3: f.checkUpdatesAction(this.dialog, view); return;
            case 4: f.openAboutAction(this.dialog, view); return;
            case 5: f.openAppNotesAction(this.dialog, view); return;
            case 6: f.openServerAppsAction(this.dialog, view); return;
            case 7: f.openServerCloudAction(this.dialog, view); return;
            case 8: f.openServerHostAction(this.dialog, view); return;
            case 9: f.openManualAction(this.dialog, view); return;
            case 10: f.openServerImportAction(this.dialog, view); return;
            case 11: f.launchAuditAction(this.dialog, view); return;
            case 12: f.openReportsAction(this.dialog, view); return;
            case 13: f.launchNotificationsAction(this.dialog, view); return;
            default: f.confirmUnlinkDevice(this.dialog, view); return;
        }
    }
}
