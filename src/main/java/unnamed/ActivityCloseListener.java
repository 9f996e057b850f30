/*
 * Dialog callback that signs the given MainActivity out on both a normal close and an error, so
 * either outcome ends the session the same way.
 */
package unnamed;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

public final class ActivityCloseListener implements DialogUtils.DialogListenerCallback {

    public final MainActivity activity;

    public ActivityCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.signOut();
    }

    @Override
    public final void onError(Throwable err) {
        activity.signOut();
    }

}
