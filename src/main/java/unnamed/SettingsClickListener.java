package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.camerasettings.CameraSettingsFragment;

/** CameraSettingsFragment's buttons: kind 0 save, 1 reset. */
public final class SettingsClickListener implements View.OnClickListener {
    public final byte kind;
    public final CameraSettingsFragment fragment;

    public SettingsClickListener(CameraSettingsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            CameraSettingsFragment.saveClicked(this.fragment, view);
        } else {
            CameraSettingsFragment.resetClicked(this.fragment, view);
        }
    }
}
