/*
 * Runs one of three actions on a PresenceMonitor, chosen by kind. Kind 0 restarts the retrying
 * refresh under the monitor's lock. Kind 1 snapshots the entries and checks whether the snapshot
 * is empty. Any other kind passes each entry's value to update.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Future;

public final class PresenceRefreshTask implements Runnable {


    public final byte kind;
    public final PresenceMonitor monitor;

    public PresenceRefreshTask(PresenceMonitor monitor, PresenceCallback callback) {
        this.kind = 1;
        this.monitor = monitor;
    }

    @Override 
    public final void run() {
        switch (this.kind) {
            case 0:
                PresenceMonitor provider = this.monitor;
                synchronized (provider.lock) {
                    // Cancelling without interrupting lets a refresh that is already running
                    // finish, while a scheduled one that has not started never runs. Holding the
                    // lock keeps the cancel and the new sequence together for every other user of
                    // that lock.
                    Future<?> future = provider.refreshFuture;
                    if (future != null) {
                        future.cancel(false);
                    }
                    LogUtil.debug("CameraPresencePrvdr", "Starting new refresh-with-retries sequence.");
                    provider.refreshWithRetries(3, provider.entries);
                }
                return;
            case 1:
                CollectionUtils.snapshot(this.monitor.entries).isEmpty();
                return;
            default:
                Iterator it = this.monitor.entries.iterator();
                while (it.hasNext()) {
                    this.monitor.update(((PresenceEntry) it.next()).value());
                }
                return;
        }
    }

    public PresenceRefreshTask(PresenceMonitor monitor, byte kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

}
