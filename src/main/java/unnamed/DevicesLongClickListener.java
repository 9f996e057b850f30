package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;

/**
 * A long click on the devices screen's status image shows the about dialog.
 */
public final class DevicesLongClickListener implements View.OnLongClickListener {
    public final DevicesActivity activity;
    public final byte kind;

    public DevicesLongClickListener(DevicesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.showAbout();
        return true;
    }
}
