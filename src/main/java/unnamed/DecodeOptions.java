package unnamed;

/**
 * What a loader is told when asked to continue loading: the playback position, speed and the
 * time of the last rebuffer.
 */
public class DecodeOptions {
    public final long positionUs;
    public final float speed;
    public final long lastRebufferMs;

    public DecodeOptions(DecodeOptionsBuilder builder) {
        this.positionUs = builder.positionUs;
        this.speed = builder.speed;
        this.lastRebufferMs = builder.lastRebufferMs;
    }
}
