/*
 * Runs as a WorkManager task that makes sure the MQTT helper exists and has started the foreground
 * service. The constructor reinitialises GENESIS if needed and creates the shared helper with a
 * no-op listener when none is set. doWork is guarded by a process-wide flag, recomputes the
 * helper's enabled and valid flags from the same setting keys the helper uses, and starts the
 * service when this worker has not started it and GENESIS.MQTT_STATUS is false. onStopped releases
 * the binding only if this worker started it.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;

public class MqttWorker extends Worker {
    private static final String TAG = "MQTT_WORKER";
    /**
     * Static, so the guard is shared by every worker instance in the process.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Per instance. WorkManager creates a new worker for each run, so this starts false on every
     * run.
     */
    private boolean isServiceRunning;
    private final LOCAL_SESSION session;

    public MqttWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        session = new LOCAL_SESSION(context);
        try {
            IniMQTT();
        } catch (Throwable t) {
            Log.e(TAG, "Error in MqttWorker constructor", t);
        }
    }

    public void IniMQTT(){
        try {
            //Startup Services
            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(getApplicationContext(),session.APP_ID,session.APP_MODULE);
            }

            if (GENESIS.mqttServiceHelper == null) {
                // If a helper instance already exists, getInstance returns it unchanged and this
                // no-op listener is discarded.
                GENESIS.mqttServiceHelper = MqttServiceHelper.getInstance(getApplicationContext(), new MqttServiceHelper.MqttServiceListener() {
                    @Override public void onMessageReceived(String topic, String message) {}
                    @Override public void onStatusChanged(String status) {}
                });
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error initializing MQTT", t);
        }
    }

    @NonNull @Override
    public Result doWork() {
        // [DOUBLE-CALL GUARD] Prevent concurrent runs of this worker
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG,"SKIP: MqttWorker already running");
            return Result.success();
        }

        try {
            if (isStopped()) return Result.success();

            //Startup Services
            if (GENESIS.mqttServiceHelper != null) {

                if (GENESIS.NeedsRestart()) {
                    GENESIS.ini(getApplicationContext(),session.APP_ID,session.APP_MODULE);
                }

                // Mirrors refreshSettings, so mqtt_enabled ends up true and the check below always
                // passes. valid_mqtt depends on the topic setting under key 200.
                GENESIS.mqttServiceHelper.mqtt_enabled = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 205).equalsIgnoreCase("Y");
                if (!GENESIS.mqttServiceHelper.mqtt_enabled) {
                    GENESIS.mqttServiceHelper.mqtt_enabled = true;
                    GENESIS.SYSTEM_SETTINGS.put(205,"Y");
                }

                if (GENESIS.mqttServiceHelper.mqtt_enabled) {
                    String address = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 200);
                    GENESIS.mqttServiceHelper.valid_mqtt = !address.isEmpty();
                }

                // Ensure we don't start a second instance
                if (GENESIS.mqttServiceHelper.mqtt_enabled
                        && !isServiceRunning) {
                    // The service is started only while GENESIS.MQTT_STATUS is false.
                    if (!GENESIS.MQTT_STATUS) {
                        startMqttService();
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error in doWork", t);
        } finally {
            // Cleared in finally, so a thrown error cannot leave later runs skipped forever.
            isRunning.set(false); // Reset guard even if execution fails
        }

        return Result.success();
    }

    private void startMqttService() {
        // Safety check for Helper
        if (GENESIS.mqttServiceHelper == null) return;

        try {
            if (GENESIS.mqttServiceHelper.mqtt_enabled) {
                if (!isServiceRunning) {
                    // Null-safe topic
                    String topic = (GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.S2SCODE != null)
                            ? GENESIS.CurrentProfile.S2SCODE
                            : "";

                    GENESIS.mqttServiceHelper.startService(topic);
                    // Set once startService returns, even if the helper skipped binding or the
                    // bind failed, because startService logs its own errors instead of throwing
                    // them.
                    isServiceRunning = true;
                } else {
                    sendDeviceStatus();
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error starting MQTT service", t);
        }
    }

    @Override
    public void onStopped() {
        // Releases the helper's binding and receiver only when this instance started the service.
        stopMqttService();
    }

    /**
     * Does nothing unless this worker instance started the service.
     */
    public void sendDeviceStatus() {
        // Basic check: service must be active and enabled
        if (GENESIS.mqttServiceHelper == null || !isServiceRunning || !GENESIS.mqttServiceHelper.mqtt_enabled) {
            return;
        }

        try {
            GENESIS.mqttServiceHelper.publishStatus();
        } catch (Throwable t) {
            Log.e(TAG, "Error sending device status", t);
        }
    }

    public void sendMQTTMessage(String Topic, String Message) {
        // Basic check: service must be active and enabled
        if (GENESIS.mqttServiceHelper == null || !isServiceRunning || !GENESIS.mqttServiceHelper.mqtt_enabled) {
            return;
        }

        try {
            // Null or empty messages are silently skipped.
            if (Message != null && !Message.isEmpty()) {
                GENESIS.mqttServiceHelper.publishMessage(Topic, Message);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error sending MQTT message", t);
        }
    }

    public void stopMqttService() {
        if (GENESIS.mqttServiceHelper == null) return;

        try {
            if (isServiceRunning && GENESIS.mqttServiceHelper.mqtt_enabled) {
                GENESIS.mqttServiceHelper.stopService();
                // Cleared even when release failed inside the helper, because stopService logs its
                // own errors instead of throwing them.
                isServiceRunning = false;
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error stopping MQTT service", t);
        }
    }
}
