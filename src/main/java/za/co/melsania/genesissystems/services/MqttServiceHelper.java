/*
 * Binds the app to MqttForegroundService and relays its broadcasts. The single shared instance
 * keeps the application context and the listener given on first use. startService reloads
 * settings, then binds with BIND_AUTO_CREATE and registers a receiver that forwards message and
 * status broadcasts to that listener. The connection callback stores the service and connects it
 * to the broker. The publish methods only work once that callback has run, publishStatus rebinds
 * when the service is missing or disconnected, and stopService releases the binding and the
 * receiver. isBound, isReceiverRegistered and myService are changed by both the callbacks and
 * these methods.
 */
package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;

public class MqttServiceHelper {

    private static final String TAG = "MqttServiceHelper";

    // Broadcast actions handled by the receiver
    public static final String ACTION_MESSAGE_RECEIVED = "MQTT_MESSAGE_RECEIVED";
    /**
     * mqttReceiver compares each incoming action against these two strings and ignores any other
     * action.
     */
    public static final String ACTION_STATUS_CHANGED   = "MQTT_STATUS_CHANGED";

    /**
     * Created once per process; every later getInstance call returns this object and keeps its
     * original listener.
     */
    private static MqttServiceHelper instance;
    private final Context context;
    private final MqttServiceListener listener;
    /**
     * Public because MqttWorker reads and writes both flags directly.
     */
    public boolean mqtt_enabled = false;
    public boolean valid_mqtt = false;
    private boolean isBound = false;
    private boolean isReceiverRegistered = false;
    /**
     * Keys into GENESIS.SYSTEM_SETTINGS; MqttWorker uses the literals 200 and 205 for the same
     * keys.
     */
    private static final int SETTING_MQTT_TOPIC = 200;
    private static final int SETTING_MQTT_ENABLED = 205;

    // ========== Constructor ==========
    private MqttServiceHelper(Context ctx, MqttServiceListener listener) {
        this.context = ctx;
        this.listener = listener;
        refreshSettings();
    }

    /**
     * Lazy-init Singleton (Thread-Safe)
     */
    public static synchronized MqttServiceHelper getInstance(Context ctx, MqttServiceListener listener) {
        // The application context is stored, not the caller's context. After the first call, the
        // listener argument is ignored.
        if (instance == null) instance = new MqttServiceHelper(ctx.getApplicationContext(), listener);
        return instance;
    }

    /**
     * Always leaves mqtt_enabled true: if the stored setting is anything but "Y", it sets the flag
     * and writes "Y" back into SYSTEM_SETTINGS. valid_mqtt is true only when the topic setting is
     * non-empty, and startService uses it to decide whether to bind.
     */
    private void refreshSettings() {
        String enabledSetting = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, SETTING_MQTT_ENABLED);
        mqtt_enabled = enabledSetting.equalsIgnoreCase("Y");
        if (!mqtt_enabled) {
            mqtt_enabled = true;
            GENESIS.SYSTEM_SETTINGS.put(SETTING_MQTT_ENABLED,"Y");
        }

        // Check if we actually have a topic/address to connect to
        String address = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, SETTING_MQTT_TOPIC);
        valid_mqtt = !address.isEmpty();
    }

    // -------------------------------
    // Public API Methods
    // -------------------------------
    public void publishMessage(String topic, String message) {
        try {
            // myService stays null until onServiceConnected runs, which is asynchronous after
            // bindService. A message sent before that is logged and dropped.
            if (!mqtt_enabled || myService == null) {
                Log.i(TAG, "Service Is Not Running (enabled="+mqtt_enabled+", myService="+(myService != null)+")");
                return;
            }

            myService.publishMessage(topic, message);
        } catch (Exception e) {
            Log.e(TAG, "Error publishing message: " + e.getMessage(), e);
        }
    }

    /**
     * When there is no service or it reports it is not connected, the binding is torn down and
     * startService rebinds using the profile's S2SCODE or an empty topic. That path publishes
     * nothing; only a call made while connected sends publishOnline.
     */
    public void publishStatus() {
        try {
            Log.i(TAG,"Publish Status");
            if (!mqtt_enabled || myService == null || !myService.isConnected()) {
                //Service RESET
                if (isBound) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception e) {
                        Log.e(TAG, "Error unbinding service", e);
                    }
                    myService = null;
                }
                // Cleared even when unbinding threw, so the following startService is not skipped.
                isBound = false;
                mqtt_enabled = true;

                String topic = GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.S2SCODE != null
                        ? GENESIS.CurrentProfile.S2SCODE
                        : "";
                startService(topic);

                return;
            }

            myService.publishOnline();
        } catch (Throwable t) {
            Log.e(TAG, "Error in publishStatus: " + t.getMessage(), t);
        }
    }

    // ============================================================
    // The Service Reference & Connection
    // ============================================================
    public MqttForegroundService myService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //RELOAD SETTINGS BEFORE PROCEEDING
            refreshSettings();

            // Typed binder (no raw types)
            MqttForegroundService.MqttServiceBinder binder = (MqttForegroundService.MqttServiceBinder) service;
            // The cast only succeeds for a MqttServiceBinder. The service is stored and isBound
            // set before connecting, so publish calls made during the connect already see the
            // service.
            myService = binder.getService();
            isBound = true;
            myService.connectToMqttBroker();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "Disconnected Service:" + componentName);
            // Clearing both fields lets the next startService or publishStatus bind again.
            isBound = false;
            myService = null;
        }
    };

    /**
     * Runs in order: reinitialise GENESIS if needed, reload settings, then bind or reconnect, then
     * register the receiver. Any step's exception is logged rather than thrown. The bind result
     * arrives later via the connection, so myService is usually still null when this returns.
     */
    public void startService(String topicToSubscribe){

        try {

            Log.i(TAG,"Starting...");

            //Load the Settings
            if (GENESIS.NeedsRestart()) {
                // GENESIS is reinitialised from the stored session first, so refreshSettings reads
                // loaded settings.
                LOCAL_SESSION s = new LOCAL_SESSION(context);
                GENESIS.ini(context,s.APP_ID,s.APP_MODULE);
            }

            try {
                refreshSettings();
            } catch (Exception e) {
                Log.e(TAG, "refreshSettings failed", e);
            }

            // After a successful refreshSettings, mqtt_enabled is true, so a skip here comes from
            // an empty topic setting or an existing binding. Returning here also skips receiver
            // registration.
            if (!mqtt_enabled || !valid_mqtt || isBound) {
                Log.e(TAG, "Skipping start: enabled=" + mqtt_enabled + ", valid=" + valid_mqtt + ", bound=" + isBound);
                return;
            }

            try {

                // An existing service reference with the service still running is reconnected in
                // place instead of being bound again.
                if (myService != null && Utils.isMyServiceRunning(context, MqttForegroundService.class)) {
                    Log.i(TAG, "Service Already Running");
                    myService.connectToMqttBroker();
                } else {
                    Intent serviceIntent = new Intent(context, MqttForegroundService.class);

                    // The topic and the caller's class name are passed as extras on the bind
                    // intent.
                    serviceIntent.putExtra("topic", topicToSubscribe);
                    serviceIntent.putExtra("intent_class", context.getClass().getCanonicalName());

                    context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                    Log.i(TAG,"Binding...MqttForegroundService");
                }
            } catch (Exception bindEx) {
                Log.e(TAG, "[startService] Binding error: " + bindEx.getMessage(), bindEx);
            }

            try {
                // Keeps the receiver registered at most once per helper; this is the last step, so
                // returning skips nothing else.
                if (isReceiverRegistered) return;

                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_MESSAGE_RECEIVED);
                filter.addAction(ACTION_STATUS_CHANGED);

                // API 33 and later take an explicit export flag; RECEIVER_NOT_EXPORTED keeps
                // broadcasts from other apps out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13+: register with an explicit export flag
                    context.registerReceiver(mqttReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(mqttReceiver, filter);
                }
                isReceiverRegistered = true;
            } catch (Exception recvEx) {
                Log.e(TAG, "[startService] Receiver registration error: " + recvEx.getMessage(), recvEx);
            }

        } catch (Exception e) {
            Log.e(TAG, "[startService] General error: " + e.getMessage(), e);
        }
    }

    /**
     * Each flag is cleared only after its release call succeeds, so a step that threw stays
     * flagged and is tried again on the next stopService.
     */
    public void stopService() {
        try {
            // With an empty topic setting and nothing bound or registered, there is nothing to
            // release.
            if (!valid_mqtt && !isBound && !isReceiverRegistered) return;

            if (isBound) {
                try {
                    Log.e(TAG,"Stop Service");

                    // unbindService does not trigger onServiceDisconnected, so the binding state
                    // is cleared here.
                    context.unbindService(connection);
                    isBound = false;
                    myService = null;
                } catch (Exception e) {
                    Log.e(TAG, "Error unbinding service", e);
                }
            }

            if (isReceiverRegistered) {
                try {
                    context.unregisterReceiver(mqttReceiver);
                    isReceiverRegistered = false;
                } catch (Exception e) {
                    Log.e(TAG, "Error unregistering receivers", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in stopService", e);
        }
    }


    /**
     * Inside this method, listener is the parameter, not the field. It must be non-null, because
     * both the not-running case and any exception are reported through onFailure with a null
     * token.
     */
    public void publishMessage(String topic, String message, IMqttActionListener listener) {

        try {
            if (!mqtt_enabled || myService == null) {
                listener.onFailure(
                        null,
                        new IllegalStateException("MQTT service is not running")
                );
                return;
            }
            myService.publishMessage(topic, message, listener);

        } catch (Exception e) {
            Log.e(TAG, "Error publishing message: " + e.getMessage(), e);
            listener.onFailure(null, e);
        }
    }

    /**
     * Same checks as the two-argument publishMessage; the trigger is handed on to the service
     * unchanged.
     */
    public void publishMessage(String topic, String message, AppTrigger trigger) {
        try {
            if (!mqtt_enabled || myService == null) {
                Log.i(TAG, "Service Is Not Running (enabled="+mqtt_enabled+", myService="+(myService != null)+")");
                return;
            }

            myService.publishMessage(topic, message, trigger);
        } catch (Exception e) {
            Log.e(TAG, "Error publishing message: " + e.getMessage(), e);
        }
    }

    /**
     * Called from mqttReceiver on each matching broadcast.
     */
    public interface MqttServiceListener {
        void onMessageReceived(String topic, String message);
        void onStatusChanged(String status);
    }

    private final BroadcastReceiver mqttReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener, every broadcast is dropped.
            if (listener == null) return;
            String action = intent.getAction();
            if (ACTION_MESSAGE_RECEIVED.equals(action)) {
                // Missing extras arrive as null and are passed to the listener as null.
                String topic = intent.getStringExtra("topic");
                String message = intent.getStringExtra("message");
                listener.onMessageReceived(topic, message);
            } else if (ACTION_STATUS_CHANGED.equals(action)) {
                String status = intent.getStringExtra("status");
                listener.onStatusChanged(status);
            }
        }
    };
}
