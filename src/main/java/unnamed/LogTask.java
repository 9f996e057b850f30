package unnamed;

import android.util.Log;

/**
 * Kind 13: logs an event of a vision module with the hash of its model.
 */
public final class LogTask implements Runnable {
    public final VisionModuleManager manager;
    public final Object event;
    public final ScanLogEvent eventName;
    public final String modelHash;
    public final byte kind;
    public final boolean flag;

    public LogTask(VisionModuleManager manager, Object event, ScanLogEvent eventName, String modelHash,
                   byte kind, boolean flag) {
        this.manager = manager;
        this.event = event;
        this.eventName = eventName;
        this.modelHash = modelHash;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Log.d("MLKit", eventName + " " + manager.moduleName + " " + modelHash);
    }
}
