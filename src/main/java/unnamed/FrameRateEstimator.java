/*
 * Estimates a frame rate from a stream of frame timestamps and notifies the listener when the
 * estimate moves far enough. Timestamps always go into shortWindow. While shortWindow reports not
 * ready, a candidate is built in longWindow from consecutive timestamps and restarted whenever its
 * newest frame is flagged as an outlier. Once the candidate becomes ready, the two windows are
 * swapped. notifyIfChanged derives the rate from shortWindow's average interval and filters out
 * small changes.
 */
package unnamed;

public final class FrameRateEstimator {
    public final FrameRateListener listener;
    public FrameWindow shortWindow;
    public long sampleCount;
    // -9223372036854775807L marks an unset timestamp
    public long lastTimestamp;

    public boolean hasSample;
    public int stableCount;
    public FrameWindow longWindow;

    public float reportedFrameRate;
    public float lastFrameRate;

    public FrameRateEstimator(FrameRateListener listener) {
        super();
        this.listener = listener;
        this.shortWindow = new FrameWindow();
        this.longWindow = new FrameWindow();
        this.lastTimestamp = -9223372036854775807L;
        this.lastFrameRate = -1.0F;
        this.reportedFrameRate = -1.0F;
    }

    /**
     * Returns the average nanoseconds per matching frame, 0 when there are no matching frames, and
     * the unset marker when shortWindow isn't ready.
     */
    public final long getFrameInterval() {
        if (this.shortWindow.isReady()) {
            FrameWindow window = this.shortWindow;
            long frames = window.matchingFrames;
            if (frames == 0L) {
                return 0L;
            }
            return window.totalDuration / frames;
        }
        return -9223372036854775807L;
    }

    public final void addTimestamp(long frameTimeNs) {
      // A repeated timestamp is dropped completely: it is not counted and causes no notification.
      if (frameTimeNs == lastTimestamp) return;

      sampleCount++;
      shortWindow.add(frameTimeNs);

      if (shortWindow.isReady()) {
        this.hasSample = false;
      } else if (this.lastTimestamp != -9223372036854775807L) {
        if (this.hasSample) {
          FrameWindow sw = this.longWindow;
          long index = sw.count;
          // outliers is a 15-slot ring, so (count - 1) % 15 selects the newest frame's flag; a
          // count of 17 reads slot 1.
          boolean change = (index == 0L) ? false : sw.outliers[(int) ((index - 1L) % 15L)];
          if (change) {
            this.longWindow.reset();
            this.longWindow.add(this.lastTimestamp);
          }
        } else {
          // A new candidate starts from the previous timestamp, so its first interval spans from
          // the last frame to this one.
          this.longWindow.reset();
          this.longWindow.add(this.lastTimestamp);
        }

        this.hasSample = true;
        this.longWindow.add(frameTimeNs);
      }

      // The old short window is reused as the next candidate buffer, so no window is allocated.
      // Clearing hasSample makes the next candidate start fresh.
      if (this.hasSample && longWindow.isReady()) {
        FrameWindow swValue = this.shortWindow;
        this.shortWindow = longWindow;
        this.longWindow = swValue;
        this.hasSample = false;
      }

      this.lastTimestamp = frameTimeNs;
      // stableCount counts consecutive timestamps during which shortWindow was not ready, and
      // returns to 0 once it is ready.
      this.stableCount = shortWindow.isReady() ? 0 : this.stableCount + 1;
      this.notifyIfChanged();
    }

    public final void notifyIfChanged() {
        boolean ready = this.shortWindow.isReady();
        float frameRate;
        if (ready) {
            FrameWindow window = this.shortWindow;
            long frames = window.matchingFrames;
            // The rate is 1e9 divided by the average interval in nanoseconds, using integer
            // division: 1,000,000,000 ns over 60 frames gives 16,666,666 ns, which is about 60.0.
            frameRate = (float)(1E09D / (frames != 0L ? window.totalDuration / frames : 0L));
        } else {
            frameRate = this.lastFrameRate;
        }

        float reported = this.reportedFrameRate;
        if (frameRate != reported) {
            if (frameRate != -1.0F && reported != -1.0F) {
                // The threshold narrows to 0.1 once the window covers at least 5 s. A move from
                // 60.0 to 59.85 (0.15) is reported with a long window but suppressed with a
                // shorter one.
                float threshold = ready && this.shortWindow.totalDuration >= 5000000000L ? 0.1F : 1.0F;

                if (!(Math.abs(frameRate - reported) >= threshold)) {
                    return;
                }
            } else if (frameRate == -1.0F && this.stableCount < 30) {
                return;
            }

            this.reportedFrameRate = frameRate;
            this.listener.onFrameRateChanged(frameRate);
        }

    }
}
