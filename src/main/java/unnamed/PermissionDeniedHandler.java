package unnamed;

import za.co.melsania.genesisauthenticatornative.LoaderActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * The app cannot start without the permissions it asked for: once the dialog that lists the
 * missing ones is dismissed, the loader closes.
 */
public final class PermissionDeniedHandler implements DialogUtils.DialogListenerCallback {

    public final LoaderActivity activity;

    public PermissionDeniedHandler(LoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }

    @Override
    public final void onError(Throwable err) {
        activity.finish();
    }
}
