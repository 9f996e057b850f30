package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.Handler;

import com.bixolon.commonlib.log.LogService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import za.co.melsania.genesissystems.control.UpdateUtil;

public final class MultiplexedBroadcastReceiver extends BroadcastReceiver {
    public final byte type;
    public final Object target;

    /**
     * Uses byte 7, which no case names, so broadcasts reach the default branch that handles app
     * services.
     */
    public MultiplexedBroadcastReceiver(AppServices appServices) {
        this.type = (byte) 7;
        this.target = appServices;
    }

    /**
     * The poll byte must match target's type: 0 to 6 select the named cases and any other value
     * treats target as AppServices.
     */
    public MultiplexedBroadcastReceiver(Object obj, byte poll) {
        this.type = poll;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((BroadcastListener) obj).onBroadcastReceived();
                return;
            case 1:
                AudioCapabilityTracker tracker = (AudioCapabilityTracker) obj;
                // Skips the sticky intent replayed at registration, so the tracker hears only
                // changes that arrive afterwards.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                List devices = tracker.listDevices();
                // Resolves capabilities from the intent, the tracker's current audio attributes
                // and routed device, and the freshly listed devices, then hands the result to the
                // tracker.
                tracker.onCapabilitiesChanged(AudioCapabilityResolver.resolve(context, intent, (AudioAttributeSet) tracker.audioAttributes, (AudioDeviceInfo) tracker.routedDevice, devices));
                return;
            case 2:
                String action = intent.getAction();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                BluetoothService bluetoothService = (BluetoothService) obj;
                // Only broadcasts about the device whose address equals deviceAddress are acted
                // on; all others return without effect.
                if (bluetoothService.deviceAddress.equals(bluetoothDevice.getAddress())) {
                    // A disconnect request is only logged; connectionLost runs only once the link
                    // is actually reported disconnected.
                    if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
                        LogService.LogV(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                        return;
                    } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                        LogService.LogE(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECTED");
                        LogService.LogE(1, "BluetoothService", "Device Address : " + bluetoothDevice.getAddress());
                        LogService.LogE(1, "BluetoothService", "Device connection was lost");
                        bluetoothService.connectionLost();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 3:
                // The getClass calls make a null context or intent fail at once with
                // NullPointerException.
                context.getClass();
                intent.getClass();
                ConstraintTracker constraintTracker = (ConstraintTracker) obj;
                String action2 = null;
                // Kind 0 tracks charging, kind 1 battery-not-low, and any other kind
                // storage-not-low; each sets true for the good state and false for the bad one.
                switch (constraintTracker.kind) {
                    case 0:
                        action2 = intent.getAction();
                        if (action2 != null) {
                            TagUtils.get().debug(BatteryChargingTracker.TAG, "Received ".concat(action2));
                            switch (action2) {
                                // Discharging and power disconnected both set false, charging and
                                // power connected both set true, and any other action is ignored.
                                case "android.os.action.DISCHARGING":
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    constraintTracker.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.CHARGING":
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    constraintTracker.setState(Boolean.TRUE);
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    case 1:
                        action2 = intent.getAction();
                        if (action2 != null) {
                            TagUtils.get().debug(BatteryNotLowTracker.TAG, "Received " + intent.getAction());
                            if (action2 != null) {
                                // The hash value only preselects a case; the equals check confirms
                                // the exact action, so BATTERY_OKAY sets true and BATTERY_LOW sets
                                // false.
                                switch (action2.hashCode()) {
                                    case -1980154005:
                                        if (action2.equals("android.intent.action.BATTERY_OKAY")) {
                                            constraintTracker.setState(Boolean.TRUE);
                                            return;
                                        }
                                        return;
                                    case 490310653:
                                        if (action2.equals("android.intent.action.BATTERY_LOW")) {
                                            constraintTracker.setState(Boolean.FALSE);
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        action2 = intent.getAction();
                        if (action2 != null) {
                            TagUtils.get().debug(StorageNotLowTracker.TAG, "Received " + intent.getAction());
                            if (action2 != null) {
                                // As in the battery case, equals confirms the action: storage low
                                // sets false and storage OK sets true.
                                switch (action2.hashCode()) {
                                    case -1181163412:
                                        if (action2.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                            constraintTracker.setState(Boolean.FALSE);
                                            return;
                                        }
                                        return;
                                    case -730838620:
                                        if (action2.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                            constraintTracker.setState(Boolean.TRUE);
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                }
            // Every inner branch of the constraint case returns, so control never falls through
            // into this case.
            case 4:
                // A missing plugged extra defaults to -1, and any value at or below 0 counts as
                // unplugged, so plugged 2 posts false and a missing extra posts true; the handler
                // runs the task on its own thread.
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    ((Handler) ((PowerStateMonitor) obj).handler).post(new RunnableTask(this, intent.getIntExtra("plugged", -1) <= 0, (byte) 3));
                    return;
                }
                return;
            case 5:
                ((ExecutorHolder) obj).executor.execute(new BitmapPost(this, context, (byte) 5));
                return;
            case 6:
                InstallStateListenerRegistry registry = (InstallStateListenerRegistry) obj;
                // Broadcasts whose package.name extra differs from this app's package are logged
                // and dropped.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    registry.logger.debug("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                    return;
                }
                registry.logger.debug("List of extras in received intent:");
                Iterator<String> it = intent.getExtras().keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    registry.logger.debug("Key: %s; value: %s", next, intent.getExtras().get(next));
                }
                registry.logger.debug("List of extras in received intent needed by fromUpdateIntent:");
                registry.logger.debug("Key: %s; value: %s", "install.status", Integer.valueOf(intent.getIntExtra("install.status", 0)));
                registry.logger.debug("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
                // Absent extras default to 0, so an intent lacking install.status yields a state
                // with status 0 and zero byte counts.
                InstallState installState = new InstallState(intent.getIntExtra("install.status", 0), intent.getLongExtra("bytes.downloaded", 0L), intent.getLongExtra("total.bytes.to.download", 0L), intent.getIntExtra("error.code", 0), intent.getStringExtra("package.name"));
                registry.logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                // The listener set is copied while holding the registry lock, so a listener that
                // adds or removes listeners during its callback does not disturb this iteration.
                synchronized (registry) {
                    Iterator it2 = new HashSet(registry.listeners).iterator();
                    while (it2.hasNext()) {
                        UpdateUtil.onInstallStateChanged(((UpdateListenerAdapter) ((InstallStateListener) it2.next())).target, installState);
                    }
                }
                return;
            default:
                AppServices appServices = (AppServices) obj;
                // A null intent, a null action and an unknown action each log a warning and
                // return; appLog is initialized before every use.
                if (intent == null) {
                    AppServices.ensureInitialized(appServices.appLog);
                    appServices.appLog.warning.log("App receiver called with null intent");
                    return;
                }
                String action3 = intent.getAction();
                if (action3 == null) {
                    AppServices.ensureInitialized(appServices.appLog);
                    appServices.appLog.warning.log("App receiver called with null action");
                    return;
                } else if (!action3.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    AppServices.ensureInitialized(appServices.appLog);
                    appServices.appLog.warning.log("App receiver called with unknown action");
                    return;
                } else {
                    // Only the batches-available action reaches this branch, which logs it and
                    // posts a receiver task with code 17 to the initialized scheduler.
                    AppServices.ensureInitialized(appServices.appLog);
                    appServices.appLog.verbose.log("[sgtm] App Receiver notified batches are available");
                    AppServices.ensureInitialized(appServices.scheduler);
                    appServices.scheduler.post(new ReceiverTask(this, (byte) 17));
                    return;
                }
        }
    }
}
