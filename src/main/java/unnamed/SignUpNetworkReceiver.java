package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;

/**
 * Receives NetworkCheckService's "network_status" broadcasts and shows them on the sign-up
 * screen's status label.
 */
public final class SignUpNetworkReceiver extends BroadcastReceiver {
    public final SignUpActivity activity;

    public SignUpNetworkReceiver(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("network_status".equalsIgnoreCase(intent.getAction())) {
                SignInStatusObserver.showStatus(activity, activity.networkStatusView, SignInNetworkReceiver.statusCode(intent));
            }
        } catch (Exception e) {
            // A bad broadcast must not crash the screen.
            e.fillInStackTrace();
        }
    }
}
