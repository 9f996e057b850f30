package za.co.melsania.genesissystems.widgets.mlkit.vision;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that holds the camera preview of the ML Kit scanner screen, under its
 * GraphicOverlay.
 */
public class CameraSourcePreview extends FrameLayout {
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
