/*
 * Holds a callback target, key and payload so an MQTT token update can run later as a Runnable on
 * whatever thread executes it.
 */
package za.co.melsania.genesissystems.services;

/**
 * Runnable that forwards a key and payload to one of two MQTT callbacks,
 * chosen by kind.
 */
public final class SwitchRunnable implements Runnable {

    public final byte kind;
    public final Object target;
    public final String key, payload;

    public SwitchRunnable(Object target, String key, String payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Only kind 0 goes to the connection-lost callback; every other value goes to the
        // connect-failure listener. The target must be of the matching type, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                MqttForegroundService.ConnectionCallback.invokeConnectionLostTokenUpdate(
                        (MqttForegroundService.ConnectionCallback) target, key, payload);
                break;
            default:
                MqttForegroundService.ConnectListener.invokeConnectFailureTokenUpdate(
                        (MqttForegroundService.ConnectListener) target, key, payload);
                break;
        }
    }
}
