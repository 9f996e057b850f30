package unnamed;

import androidx.work.NetworkType;

import java.util.Set;

/**
 * The conditions a work spec waits for: network, charging, idle, battery, storage and content
 * changes.
 */
public final class Constraints {
    public final NetworkRequestSpec requiredNetworkRequest;
    public final NetworkType requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long triggerContentUpdateDelay;
    public final long triggerMaxContentDelay;
    public final Set contentUriTriggers;

    public Constraints(NetworkRequestSpec requiredNetworkRequest, NetworkType requiredNetworkType,
                       boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
                       boolean requiresStorageNotLow, long triggerContentUpdateDelay, long triggerMaxContentDelay,
                       Set contentUriTriggers) {
        this.requiredNetworkRequest = requiredNetworkRequest;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
        this.triggerMaxContentDelay = triggerMaxContentDelay;
        this.contentUriTriggers = contentUriTriggers;
    }
}
