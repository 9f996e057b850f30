package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Once a device authorization was removed and the success dialog is dismissed, the device list is
 * loaded again from the server.
 */
public final class DeviceSuccessListener implements DialogUtils.DialogListenerCallback {
    public final DevicesSubscriber subscriber;

    public DeviceSuccessListener(DevicesSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClose() {
        subscriber.activity.loadDevices(true);
    }

    @Override
    public final void onError(Throwable err) {
        subscriber.activity.loadDevices(true);
    }
}
