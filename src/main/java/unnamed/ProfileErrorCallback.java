package unnamed;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * The profile screen cannot be used when the profile failed to load: once the error dialog is
 * dismissed, the screen closes.
 */
public final class ProfileErrorCallback implements DialogUtils.DialogListenerCallback {
    public final ProfileActivity activity;

    public ProfileErrorCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.activeActivity.finish();
    }

    @Override
    public final void onError(Throwable err) {
        activity.activeActivity.finish();
    }
}
