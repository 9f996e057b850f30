package za.co.melsania.genesissystems.views;

import android.view.View;

import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a profile list dialog click to the handler selected by variant.
public final class SetupNestedProfileClickListener implements View.OnClickListener {
    public final byte variant;
    public final SetupActivity.ProfileObserver.ProfileAdapter target;
    public final AppProfile profile;
    public final GenesisDialog dialog;

    /**
     * Dialog before profile gives variant 0, the positive handler on ProfileAdapter.
     */
    public SetupNestedProfileClickListener(SetupActivity.ProfileObserver.ProfileAdapter target, GenesisDialog dialog, AppProfile profile) {
        this.variant = 0;
        this.target = target;
        this.dialog = dialog;
        this.profile = profile;
    }

    /**
     * Profile before dialog gives variant 1, the negative handler. Swapping the arguments at a
     * call site switches which handler runs.
     */
    public SetupNestedProfileClickListener(SetupActivity.ProfileObserver.ProfileAdapter target, AppProfile profile, GenesisDialog dialog) {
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
                SetupActivity.ProfileObserver.ProfileAdapter.onProfilePositiveClick(v, profile, target, dialog);
                return;
            default:
                SetupActivity.ProfileObserver.ProfileAdapter.onProfileNegativeClick(v, profile, target, dialog);
                return;
        }
    }
}
