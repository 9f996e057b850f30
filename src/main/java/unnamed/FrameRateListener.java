package unnamed;

/**
 * Hears when the estimated frame rate changes.
 */
public interface FrameRateListener {
    void onFrameRateChanged(float frameRate);
}
