package unnamed;

/**
 * Builds DecodeOptions.
 */
public final class DecodeOptionsBuilder {
    public final int kind;
    public long positionUs = -9223372036854775807L;
    public float speed = -3.4028235E38f;
    public long lastRebufferMs = -9223372036854775807L;

    public DecodeOptionsBuilder(int kind) {
        this.kind = kind;
    }
}
