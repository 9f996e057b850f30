package za.co.melsania.genesissystems.control.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * An MQTT client for the app's services over the Paho client: the same calls, with the message,
 * delivery and connection-lost callbacks handed to the main thread in the order they came.
 */
public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConcurrentLinkedQueue<Runnable> queued = new ConcurrentLinkedQueue<>();

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the callbacks queued for the main thread. */
    public static void runQueued(MqttAndroidClient client) {
        Runnable next;
        while ((next = client.queued.poll()) != null) next.run();
    }

    private void onMain(Runnable task) {
        queued.add(task);
        mainHandler.post(() -> runQueued(this));
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                onMain(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                onMain(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        Log.e("MqttAndroidClient", "messageArrived failed for topic " + topic, e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                onMain(() -> callback.deliveryComplete(token));
            }
        });
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.connect(options, userContext, listener);
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message) throws MqttException {
        return client.publish(topic, message);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.publish(topic, message, userContext, listener);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.subscribe(topic, qos, userContext, listener);
    }

    public IMqttToken subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.subscribe(topics, qos, userContext, listener);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public IMqttToken unsubscribe(String[] topics) throws MqttException {
        return client.unsubscribe(topics);
    }

    /** Drops the callbacks not yet delivered and frees the client. */
    public void unregisterResources() {
        queued.clear();
        mainHandler.removeCallbacksAndMessages(null);
        try {
            client.close();
        } catch (MqttException e) {
            e.fillInStackTrace();
        }
    }
}
