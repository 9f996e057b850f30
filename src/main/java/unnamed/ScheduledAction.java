package unnamed;

/**
 * Kind 18: one periodic check of auto zoom. The zoom is set through the camera, which the scanner
 * reaches through its options' adapter; the check skips while a zoom is in progress.
 */
public final class ScheduledAction implements Runnable {
    public final AutoZoomManager manager;
    public final byte kind;

    public ScheduledAction(AutoZoomManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (manager.zooming.get() || manager.callback == null) {
            return;
        }
        manager.logEvent(ScanLogEvent.SCANNER_AUTO_ZOOM_RESUME, manager.currentZoom, manager.currentZoom, null);
    }
}
