package za.co.melsania.genesissystems.widgets.mlkit;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * Base of the camera frame processors: a subclass runs its detector on one image and receives
 * the detector's results (T) or its failure. Once stopped, a processor stays stopped.
 */
public abstract class VisionProcessorBase<T> {
    protected final Context context;
    protected boolean isShutdown;

    protected VisionProcessorBase(Context context) {
        this.context = context;
    }

    public void stop() {
        isShutdown = true;
    }

    public abstract Task<T> detectInImage(InputImage image);

    public abstract void onSuccess(T results, GraphicOverlay graphicOverlay);

    public abstract void onFailure(Exception e);
}
