package za.co.melsania.genesissystems.views;

import android.view.View;

import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a profile list dialog click to the handler selected by variant.
public final class SetupNestedProfileClickListener implements View.OnClickListener {
    public final byte variant;
    public final ApnSetupCallback target;
    public final AppProfile profile;
    public final GenesisDialog dialog;

    /**
     * Dialog before profile gives variant 0, the save handler on ApnSetupCallback.
     */
    public SetupNestedProfileClickListener(ApnSetupCallback target, GenesisDialog dialog, AppProfile profile) {
        this.variant = 0;
        this.target = target;
        this.dialog = dialog;
        this.profile = profile;
    }

    /**
     * Profile before dialog gives variant 1, the APN settings handler. Swapping the arguments at a
     * call site switches which handler runs.
     */
    public SetupNestedProfileClickListener(ApnSetupCallback target, AppProfile profile, GenesisDialog dialog) {
        this.variant = 1;
        this.target = target;
        this.profile = profile;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0:
                // The view comes first and the adapter third, matching the handler signature.
                ApnSetupCallback.onSaveProfileClick(v, profile, target, dialog);
                return;
            default:
                ApnSetupCallback.onOpenApnSettingsClick(v, profile, target, dialog);
                return;
        }
    }
}
