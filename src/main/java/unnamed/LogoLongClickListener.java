package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;

/**
 * A long click on the select-app screen's logo shows the about dialog.
 */
public final class LogoLongClickListener implements View.OnLongClickListener {
    public final SelectAppActivity activity;
    public final byte kind;

    public LogoLongClickListener(SelectAppActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.showAbout();
        return true;
    }
}
