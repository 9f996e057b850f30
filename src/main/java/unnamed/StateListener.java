package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows NetworkCheckService's "network_status" broadcasts on the screen's status image.
 */
public final class StateListener extends BroadcastReceiver {
    public final BaseActivity activity;

    public StateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("network_status".equalsIgnoreCase(intent.getAction())) {
            StatusConsumer.showStatus(activity, SignInNetworkReceiver.statusCode(intent));
        }
    }
}
