/*
 * Routes a profile dialog click either to saving the profile or to opening APN settings and then
 * saving. Which constructor built the listener makes the choice. The target, profile and dialog
 * all pass unchanged to the static handler along with the clicked view.
 */
package za.co.melsania.genesissystems.views;

import android.view.View;

import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a profile dialog click to the handler selected by variant.
public final class SetupProfileClickListener implements View.OnClickListener {
    public final byte variant;
    public final SetupProfileObserver target;
    public final AppProfile profile;
    public final GenesisDialog dialog;

    /**
     * Dialog before profile fixes variant 0, the plain save handler.
     */
    public SetupProfileClickListener(SetupProfileObserver target, GenesisDialog dialog, AppProfile profile) {
        this.variant = 0;
        this.target = target;
        this.dialog = dialog;
        this.profile = profile;
    }

    /**
     * Profile before dialog fixes variant 1, so swapping these two arguments at a call site
     * switches which handler runs.
     */
    public SetupProfileClickListener(SetupProfileObserver target, AppProfile profile, GenesisDialog dialog) {
        this.variant = 1;
        this.target = target;
        this.profile = profile;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0:
                SetupProfileObserver.saveProfile(v, profile, target, dialog);
                return;
            default:
                SetupProfileObserver.openApnSettingsAndSave(v, profile, target, dialog);
                return;
        }
    }
}
