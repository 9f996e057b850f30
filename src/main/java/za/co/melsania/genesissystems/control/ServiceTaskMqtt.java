/*
 * Sends trigger requests over MQTT as JSON messages on the topic devices/<clientId>/trigger, using
 * one shared single-thread executor so publishes and fallbacks run one at a time in submission
 * order. MirrorPush mirrors only URLs containing "-PUT/" and drops the request when MQTT is down.
 * publishPostServerTrigger always queues, and runs the caller's HTTP fallback when MQTT is
 * unavailable, when setup throws, or when the broker reports failure. Both paths build the same
 * payload from the URL, params, body and the GENESIS device and profile fields. They recheck
 * availability on the worker thread because the connection can change while a task waits.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.google.gson.JsonParser;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppTrigger;

public class ServiceTaskMqtt {

    private static final String TAG = "GENESIS-SYSTEMS";

    /**
     * One worker thread is shared by both publish paths and by the fallback re-queued from
     * onFailure, so work never overlaps and keeps its order; getMirrorExecutor exposes the same
     * executor to other callers.
     */
    private static final ExecutorService MIRROR_EXECUTOR =
            Executors.newSingleThreadExecutor();

    /**
     * Checks the URL and the connection on the calling thread so skipped requests never reach the
     * queue; publishNow repeats both checks once the task actually runs.
     */
    public static void MirrorPush(AppTrigger appTrigger, String URL, ListSource params, String body) {
        if (URL == null || !URL.contains("-PUT/")) {
            Log.d(TAG, "MirrorPush skipped: URL is not a PUT endpoint: " + URL);
            return;
        }
        if (!isMqttAvailable()) {
            Log.w(TAG, "MirrorPush skipped: MQTT service is unavailable for " + URL);
            return;
        }

        Log.d(TAG, "Queueing MQTT trigger mirror ID=" + (appTrigger != null ? appTrigger.RecID : "") + " for " + URL);
        MIRROR_EXECUTOR.execute(() -> queueMirrorPublish(appTrigger, URL, params, body));
    }

    /**
     * Does no checks here: every call is queued, and the MQTT-or-HTTP decision is made later on
     * the worker thread.
     */
    public static void publishPostServerTrigger(String url, ListSource params, String body, Runnable httpFallback) {
        MIRROR_EXECUTOR.execute(() -> publishPostServerTriggerOrFallback(httpFallback, url, params, body));
    }

    /**
     * Produces ID, URL, PARAMS, BODY and DEVICE_ID, plus SERVER_CODE and SHOPCODE only when a
     * profile is set; ID is "" when no trigger is given, as on the POST path.
     */
    private static JsonObject buildRequestPayload(AppTrigger appTrigger, String url, ListSource params, String body) {
        JsonObject request = new JsonObject();
        request.addProperty("ID", appTrigger != null ? String.valueOf(appTrigger.RecID) : "");
        request.addProperty("URL", url);

        JsonObject paramsObject = new JsonObject();
        if (params != null) {
            for (String key : params.keySet()) {
                List<String> values = (List<String>) params.get(key);
                // Null values are skipped; when a key has several values, each addProperty
                // replaces the previous one, so only the last non-null value is sent.
                for (String value : values) {
                    if (value != null) {
                        paramsObject.addProperty(key, value);
                    }
                }
            }
        }
        request.add("PARAMS", paramsObject);
        request.add("BODY", parseBody(body));
        request.addProperty("DEVICE_ID", GENESIS.DEVICE_ID);
        if (GENESIS.CurrentProfile != null) {
            request.addProperty("SERVER_CODE", GENESIS.CurrentProfile.ServerCode);
            request.addProperty("SHOPCODE", GENESIS.CurrentProfile.S2SCODE);
        }

        return request;
    }

    private static String buildTopic() {
        // Dereferences myService without a null check, so callers must first pass isMqttAvailable.
        return "devices/" + GENESIS.mqttServiceHelper.myService.clientId + "/trigger";
    }

    private static JsonElement parseBody(String body) {
        try {
            return JsonParser.parseString(body);
        } catch (Exception e) {
            // A null body, or text the parser rejects, goes out as a JSON string instead of
            // failing the whole publish.
            return new JsonPrimitive(body != null ? body : "");
        }
    }

    public static ExecutorService getMirrorExecutor() {
        return MIRROR_EXECUTOR;
    }

    /**
     * All four conditions must hold; the short-circuit order keeps each later field from being
     * read when an earlier one is null.
     */
    public static boolean isMqttAvailable() {
        return GENESIS.mqttServiceHelper != null
                && GENESIS.mqttServiceHelper.mqtt_enabled
                && GENESIS.mqttServiceHelper.myService != null
                && GENESIS.mqttServiceHelper.myService.isConnected();
    }

    private static void queueMirrorPublish(AppTrigger appTrigger, String url, ListSource params, String body) {
        publishNow(appTrigger, url, params, body);
    }

    private static void publishPostServerTriggerOrFallback(Runnable httpFallback, String url, ListSource params, String body) {
        // Records that the HTTP fallback has started, so an exception thrown by the fallback
        // itself is only logged in the catch below instead of running the fallback a second time.
        boolean fallbackRan = false;
        try {
            if (!isMqttAvailable()) {
                fallbackRan = true;
                httpFallback.run();
                return;
            }

            JsonObject request = buildRequestPayload(null, url, params, body);
            String topic = buildTopic();
            Log.d(TAG, "Publishing POST_SERVER_TRIGGER to MQTT topic=" + topic);
            GENESIS.mqttServiceHelper.publishMessage(topic, request.toString(), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "POST_SERVER_TRIGGER MQTT publish acknowledged by broker");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(TAG, "POST_SERVER_TRIGGER MQTT publish failed; falling back to HTTP", exception);
                    // This runs on the MQTT callback thread, so the fallback is handed back to the
                    // shared executor to keep HTTP work on the worker thread and in order.
                    MIRROR_EXECUTOR.execute(httpFallback);
                }
            });
        } catch (Throwable e) {
            if (fallbackRan) {
                Log.w(TAG, "POST_SERVER_TRIGGER HTTP fallback failed", e);
                return;
            }
            Log.w(TAG, "POST_SERVER_TRIGGER MQTT publish setup failed; falling back to HTTP", e);
            httpFallback.run();
        }
    }

    private static void publishNow(AppTrigger appTrigger, String URL, ListSource params, String body) {
        try {
            if (URL == null || !URL.contains("-PUT/")) return;
            if (!isMqttAvailable()) {
                Log.w(TAG, "MQTT trigger mirror cancelled before publish for " + URL);
                return;
            }

            JsonObject request = buildRequestPayload(appTrigger, URL, params, body);
            String topic = buildTopic();
            Log.d(TAG, "Publishing MQTT trigger mirror ID=" + (appTrigger != null ? appTrigger.RecID : "") + " topic=" + topic);
            // Unlike the POST path, a failure here is only logged and has no HTTP fallback.
            GENESIS.mqttServiceHelper.publishMessage(topic, request.toString(), appTrigger);
        } catch (Exception e) {
            Log.e(TAG, "ServiceTaskMqtt: MirrorPush failed for " + URL, e);
        }
    }
}
