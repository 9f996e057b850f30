package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

/**
 * The back-gesture callback the screens register on API 33 and later. Whichever screen the kind
 * stands for, the gesture runs that screen's own back handling (its onBackPressed).
 */
public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final Activity activity;
    public final byte kind;

    public BackInvokedCallback(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        activity.onBackPressed();
    }
}
