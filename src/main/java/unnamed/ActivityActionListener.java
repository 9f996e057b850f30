package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;

/**
 * Clicks on the devices screen: kind 0 closes the device options dialog, 1 (the power button)
 * closes the screen, 2 (the status image) checks the connection again, 3 and 4 close the delete
 * dialog.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final DevicesActivity activity;
    public final byte kind;

    public ActivityActionListener(DevicesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.dialog_option.dismiss();
                break;
            case 1:
                activity.activeActivity.finish();
                break;
            case 2:
                activity.IniStatus();
                break;
            default:
                activity.dlg_delete.dismiss();
                break;
        }
    }
}
