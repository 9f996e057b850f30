package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;

/** ScaleSettingsFragment's buttons: kind 0 reset, 1 save the scale parameters, 2 save the scale set. */
public final class ScaleSettingsClickListener implements View.OnClickListener {
    public final byte kind;
    public final ScaleSettingsFragment fragment;

    public ScaleSettingsClickListener(ScaleSettingsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScaleSettingsFragment.onResetClicked(this.fragment, view);
                return;
            case 1:
                ScaleSettingsFragment.onParamSaveClicked(this.fragment, view);
                return;
            default:
                ScaleSettingsFragment.onGeneralSaveClicked(this.fragment, view);
                return;
        }
    }
}
