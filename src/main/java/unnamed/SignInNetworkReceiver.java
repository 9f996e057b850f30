package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;

/**
 * Receives NetworkCheckService's "network_status" broadcasts and shows them on the sign-in
 * screen's status label. Missing extras read as false, which shows no connection.
 */
public final class SignInNetworkReceiver extends BroadcastReceiver {
    public final SignInActivity activity;

    public SignInNetworkReceiver(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * 2 when connected with the server reachable, 1 when only connected, 0 otherwise.
     */
    public static int statusCode(Intent intent) {
        if (!intent.getBooleanExtra("connected", false)) {
            return 0;
        }
        return intent.getBooleanExtra("server_reachable", false) ? 2 : 1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("network_status".equalsIgnoreCase(intent.getAction())) {
                SignInStatusObserver.showStatus(activity, activity.networkStatusView, statusCode(intent));
            }
        } catch (Exception e) {
            // A bad broadcast must not crash the screen.
            e.fillInStackTrace();
        }
    }
}
