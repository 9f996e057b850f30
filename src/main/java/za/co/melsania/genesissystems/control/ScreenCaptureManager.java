package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;

import za.co.melsania.genesissystems.control.encoder.VideoEncoder;

/**
 * Screen sharing: the screen, granted by the user (the projection result code and data), mirrored
 * into the video encoder's input surface.
 */
public class ScreenCaptureManager {
    private final Context context;
    private final int resultCode;
    private final Intent data;
    private MediaProjection projection;
    private VirtualDisplay display;
    private VideoEncoder encoder;

    public ScreenCaptureManager(Context context, int resultCode, Intent data) {
        this.context = context;
        this.resultCode = resultCode;
        this.data = data;
    }

    public void start() {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null || data == null) return;
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) return;
        encoder = new VideoEncoder();
        encoder.start();
        // Android 14 wants a callback registered before the display is created.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (display != null) display.release();
                encoder.release();
            }
        }, new Handler(Looper.getMainLooper()));
        display = projection.createVirtualDisplay("GenesisStream", 1080, 1920,
                context.getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, encoder.getInputSurface(), null, null);
    }

    public void stop() {
        if (projection != null) projection.stop();
    }
}
