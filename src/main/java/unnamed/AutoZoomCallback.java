/*
 * Handles a failed zoom attempt: it warns with the zoom level it tried, then resets the owner's
 * zooming flag.
 */
package unnamed;

import android.util.Log;

public final class AutoZoomCallback {
    public final ScanLogEvent event;
    public final float minZoom;
    public final ZoomConfig zoomSettings;
    public final float zoomLevel;
    public final AutoZoomManager owner;

    public AutoZoomCallback(AutoZoomManager autoZoomManager, ScanLogEvent event, float minZoom, ZoomConfig zoomConfig, float zoomLevel) {
        this.event = event;
        this.minZoom = minZoom;
        this.zoomSettings = zoomConfig;
        this.zoomLevel = zoomLevel;
        this.owner = autoZoomManager;
    }

    public final void onZoomError(Throwable throwable) {
        TagLogger logHelper = AutoZoomManager.logger;
        String str = "Unable to set zoom to " + zoomLevel;
        if (Log.isLoggable(logHelper.tag, 5)) {
            Log.w("AutoZoom", logHelper.format(str), throwable);
        }
        // The flag is reset whether or not the warning was logged, since the isLoggable check
        // guards only the log call.
        owner.zooming.set(false);
    }
}
