package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.MainActivity;

/**
 * Long clicks on the home screen: kind 1 (the status image) shows the about dialog, kind 0 (the
 * scan button) scans with the camera whatever scanner the settings name.
 */
public final class MainActivityLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final byte kind;

    public MainActivityLongClickListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (kind == 1) {
            activity.showAbout();
        } else {
            activity.ScanCameraBarcode(new String[]{"*"});
        }
        return true;
    }
}
