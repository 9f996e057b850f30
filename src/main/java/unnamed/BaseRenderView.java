package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

/**
 * Renders a map on a surface. The map itself is drawn by MapLibre's native renderer, which does
 * not run here: these callbacks only track the surface.
 */
public abstract class BaseRenderView {
    public final RendererView renderView;
    public final RenderOptions options;
    public final String tag;
    public Surface surface;

    public BaseRenderView(Context context, RenderOptions options, String tag) {
        this.renderView = new RendererView(context);
        this.options = options;
        this.tag = tag;
    }

    public void onSurfaceCreated(Surface surface) {
        this.surface = surface;
    }

    public void onSurfaceChanged(int width, int height) {
        Log.d(tag, "surface " + width + "x" + height);
    }

    public void onDrawFrame() {
    }

    public void onSurfaceDestroyed() {
        surface = null;
    }
}
