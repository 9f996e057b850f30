/*
 * Tracks the display's vsync timing for the frame-timing base class. start registers for display
 * changes and vsync callbacks; each onVsync records the frame time and estimates the frame
 * interval from the first two frame timelines, then posts a delayed task. A change to the default
 * display restarts the vsync subscription. stop undoes each registration and resets both timing
 * fields to the same marker value that onVsync uses when it cannot estimate an interval.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;
import android.view.Display;

public final class FrameRateVsyncCallback extends DisplayFrameBase implements Choreographer.VsyncCallback {
  public final Handler handler;

  public FrameRateVsyncCallback(Choreographer choreographer, DisplayManager displayManager) {
    super(choreographer, displayManager);
    handler = TimeConverter.createHandler(null);
  }

  @Override
  public void start() {
    Handler mainLooperHandler = TimeConverter.createHandler(null);
    displayManager.registerDisplayListener(this, mainLooperHandler);
    // Removing before posting keeps a second start from leaving two pending callbacks.
    choreographer.removeVsyncCallback(this);
    choreographer.postVsyncCallback(this);
  }

  @Override
  public void stop() {
    displayManager.unregisterDisplayListener(this);
    handler.removeCallbacksAndMessages(/* token= */ null);
    choreographer.removeVsyncCallback(this);
    // Both fields go back to the marker value that onVsync also uses when no interval is known.
    frameTimeNanos = -9223372036854775807L;
    intervalNanos = -9223372036854775807L;
  }

  public void scheduleFrame() {
    choreographer.postVsyncCallback(this);
  }

  @Override
  public void onDisplayChanged(int displayId) {
    // Changes to other displays are ignored.
    if (displayId == Display.DEFAULT_DISPLAY) {
      handler.removeCallbacksAndMessages(/* token= */ null);
      choreographer.removeVsyncCallback(this);
      choreographer.postVsyncCallback(this);
    }
  }

  @Override
  public void onVsync(Choreographer.FrameData frameData) {
    frameTimeNanos = frameData.getFrameTimeNanos();

    Choreographer.FrameTimeline[] frameTimelines = frameData.getFrameTimelines();
    if (frameTimelines.length >= 2) {
      // Estimate the interval from the presentation times of the first two timelines.
      long frameInterval =
          frameTimelines[1].getExpectedPresentationTimeNanos()
              - frameTimelines[0].getExpectedPresentationTimeNanos();
      // Timelines presenting at 16,666,667 and 33,333,334 ns give 16,666,667 ns; a zero difference
      // falls back to the marker value.
      intervalNanos = frameInterval != 0 ? frameInterval : -9223372036854775807L;
    } else {
      intervalNanos = -9223372036854775807L;
    }

    // Schedule a follow-up task after 500 ms.
    handler.removeCallbacksAndMessages(/* token= */ null);
    // Clearing the handler first means only the task from the latest vsync stays pending.
    handler.postDelayed(new DeferredTask(this, (byte) 10), 500);
  }
}
