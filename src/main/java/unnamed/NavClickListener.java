package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * SettingsDashFragment's cards and action buttons: most kinds open a settings page, 10 restores
 * and 21 saves the profile's parameters, 26 and 27 unlink the device and MQTT, 28 opens the quick
 * settings wizard, 29 clears the tokens.
 */
public final class NavClickListener implements View.OnClickListener {
    public final byte kind;
    public final SettingsDashFragment fragment;

    public NavClickListener(SettingsDashFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SettingsDashFragment f = this.fragment;
        switch (this.kind) {
            case 0: f.navToStores(v); return;
            case 1: f.navToParameters(v); return;
            case 2: f.navToCodeMaster(v); return;
            case 3: f.navToUsers(v); return;
            case 4: f.navToTillMaster(v); return;
            case 5: f.navToGeneral(v); return;
            case 6: f.navToPrinter(v); return;
            case 7: f.navToPrinterList(v); return;
            case 8: f.navToCardDevices(v); return;
            case 9: f.navToTenderTypes(v); return;
            case 10: f.startRestoreParameters(v); return;
            case 11: f.navToProfiles(v); return;
            case 12: f.navToTriggers(v); return;
            case 13: f.navToUiSettings(v); return;
            case 14: f.navToTemplates(v); return;
            case 15: f.navToCamera(v); return;
            case 16: f.navToScale(v); return;
            case 17: f.navToPoleDisplay(v); return;
            case 18: f.navToTxtp(v); return;
            case 19: f.navToSalesRep(v); return;
            case 20: f.navToWarehouse(v); return;
            case 21: f.navToBlueLabelHelper(v); return;
            case 22: f.navToScanners(v); return;
            case 23: f.navToUserShifts(v); return;
            case 24: f.navToReportTemplates(v); return;
            case 25: f.navToDisplays(v); return;
            case 26: f.startUnlinkDevice(v); return;
            case 27: f.startUnlinkMqtt(v); return;
            case 28: f.openQuickSettingsWizard(v); return;
            default: f.clearTokensAction(v); return;
        }
    }
}
