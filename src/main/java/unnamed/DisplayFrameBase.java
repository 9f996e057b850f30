package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/**
 * Samples the display's vsync: the last frame time and the frame interval, in ns.
 */
public abstract class DisplayFrameBase implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public long frameTimeNanos = -9223372036854775807L;
    public long intervalNanos = -9223372036854775807L;

    public DisplayFrameBase(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
    }

    public abstract void start();

    public abstract void stop();

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
