/*
 * A BaseRenderView that registers itself as its renderView's renderer and runs the given callback
 * whenever a surface is created.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

public final class RenderSurfaceView extends BaseRenderView {
    public final Runnable readyCallback;

    public RenderSurfaceView(Context context, RenderOptions options, String tag, Runnable callback) {
        super(context, options, tag);
        this.readyCallback = callback;
        renderView.setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        // The callback runs before the base class handles the new surface.
        readyCallback.run();
        super.onSurfaceCreated(surface);
    }
}
