package unnamed;

/**
 * Frame times over a window of 15 frames: ready once all of the last 15 frame durations match
 * within 1 ms.
 */
public final class FrameWindow {
    public long firstFrameNs;
    public long lastFrameNs;
    public long firstDuration;
    public long count;
    public long matchingFrames;
    public long totalDuration;
    public int outlierCount;
    public final boolean[] outliers = new boolean[15];

    public final boolean isReady() {
        return count > 15 && outlierCount == 0;
    }

    public final void reset() {
        count = 0;
        matchingFrames = 0;
        totalDuration = 0;
        outlierCount = 0;
        java.util.Arrays.fill(outliers, false);
    }

    public final void add(long frameTimeNs) {
        if (count == 0) {
            firstFrameNs = frameTimeNs;
        } else if (count == 1) {
            firstDuration = frameTimeNs - firstFrameNs;
            totalDuration = firstDuration;
            matchingFrames = 1;
        } else {
            long duration = frameTimeNs - lastFrameNs;
            int index = (int) (count % 15);
            boolean outlier = Math.abs(duration - firstDuration) > 1000000;
            if (outlier != outliers[index]) {
                outliers[index] = outlier;
                outlierCount += outlier ? 1 : -1;
            }
            if (!outlier) {
                matchingFrames++;
                totalDuration += duration;
            }
        }
        count++;
        lastFrameNs = frameTimeNs;
    }
}
