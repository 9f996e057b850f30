package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Receives the MQTT service's "mqtt_status" broadcasts; the authenticator screens only log them.
 */
public final class ActionExecutor extends BroadcastReceiver {
    public final byte kind;

    public ActionExecutor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Log.d("MQTT", "mqtt_status: " + (extras == null ? "" : extras.toString()));
    }
}
