package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Zooms the camera of a scanning session; its state (1 new, 2 running, 3 paused, 4 shut down)
 * is guarded by lock.
 */
public final class AutoZoomManager {
    public static TagLogger logger = new TagLogger("AutoZoom", "");

    public final Object lock = new Object();
    public final AtomicBoolean zooming = new AtomicBoolean(false);
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Clock clock = System::currentTimeMillis;
    public final Context context;
    public final AutoZoomConfig config;
    public final String applicationId;
    public OptionsAdapterCallback callback;
    public NoopListener listener;
    public ScheduledFuture scheduledTask;
    public byte state = 1;
    public boolean started;
    public String sessionId;
    public long startTime;
    public boolean finished;
    public float currentZoom = 1.0f;

    public AutoZoomManager(Context context, AutoZoomConfig config, String applicationId) {
        this.context = context;
        this.config = config;
        this.applicationId = applicationId;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final void logEvent(ScanLogEvent event, float fromZoom, float toZoom, Object detail) {
        Log.d("AutoZoom", event + " session " + sessionId + ": " + fromZoom + " -> " + toZoom);
    }

    /**
     * Stops the zoom checks; a restart keeps the session so that it can resume.
     */
    public final void detach(boolean restart) {
        synchronized (lock) {
            if (scheduledTask != null) {
                scheduledTask.cancel(false);
                scheduledTask = null;
            }
            if (state == 2) {
                state = restart ? (byte) 3 : (byte) 1;
            }
        }
    }
}
