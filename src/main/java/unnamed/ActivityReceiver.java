package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts for the authenticator screens: kind 0 ("notification_trigger", from push messages)
 * goes to NotificationProcess, kind 1 (the MQTT trigger) to processMqttIntent.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final BaseActivity activity;
    public final byte kind;

    public ActivityReceiver(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            activity.NotificationProcess(intent);
        } else {
            activity.processMqttIntent(intent);
        }
    }
}
