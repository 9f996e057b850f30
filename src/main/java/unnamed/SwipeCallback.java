package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

/**
 * Follows a sign-out pushed over MQTT (BaseActivity kind 20): signed out or not, the screen
 * closes with Status "ZZ", as it does when no screen is there to sign out through.
 */
public final class SwipeCallback implements ActionListenerCallback {
    public final BaseActivity activity;
    public final byte kind;

    public SwipeCallback(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void close() {
        activity.dlg.StatusFullView(false, "");
        Intent result = new Intent();
        result.putExtra("Status", "ZZ");
        result.putExtra("Message", "");
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onActionComplete(SparseArray<String> result) {
        close();
    }

    @Override
    public void onActionError(Throwable error) {
        close();
    }
}
