/*
 * Computes an alpha for a given time: zero before startTime, then a fade-in ramp, then a hold
 * phase once holdStartTime is reached.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class FadeAnimation {
    public long endTime;
    public float endAlpha;
    public short fadeInLength;
    public short fadeOutLength;
    public float holdAlpha;
    public long holdStartTime;
    public int holdDuration;
    public float startAlpha;
    public long startTime;

    public final float getAlpha(long time) {
        long start = this.startTime;
        if (time < start) {
            return 0.0f;
        }
        long holdStart = this.holdStartTime;
        // The hold phase applies only when holdStartTime is non-negative. Progress p gives
        // p*holdAlpha + 1 - holdAlpha, so holdAlpha 0.4 halfway through holdDuration gives 0.8.
        if (holdStart >= 0 && time >= holdStart) {
            float hold = this.holdAlpha;
            return MathUtils.clamp((float) (time - holdStart) / this.holdDuration, 0.0f, 1.0f) * hold + (1.0f - hold);
        }
        // The fade-in ramp tops out at 0.5, and halfway through fadeInLength gives 0.25.
        return MathUtils.clamp((float) (time - start) / this.fadeInLength, 0.0f, 1.0f) * 0.5f;
    }
}
