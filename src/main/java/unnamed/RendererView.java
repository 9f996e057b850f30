package unnamed;

import android.content.Context;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

/**
 * The surface a map renderer draws on, from its own render thread.
 */
public class RendererView extends SurfaceView {
    /** Shared by every render thread, like the platform's GL thread manager. */
    public static final ByteLogger MONITOR = new ByteLogger();

    public final ByteLogger threadMonitor = MONITOR;
    public BaseRenderView renderer;
    public RenderThread renderThread;

    public RendererView(Context context) {
        super(context);
    }

    /**
     * Sets the renderer once and starts the thread that drives it.
     */
    public final void setRenderer(BaseRenderView renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        renderThread = new RenderThread(new WeakReference<>(this));
        renderThread.start();
    }
}
