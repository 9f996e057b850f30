package unnamed;

/**
 * Renders the samples of one track type that it reads from its stream.
 */
public abstract class BaseRenderer {
    public final int trackType;
    public final ContinuationState formatHolder = new ContinuationState();
    public SampleReader stream;
    public long lastPositionUs = -9223372036854775807L;
    public long rendererOffsetUs;
    public long startPositionUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    /** Packs the support flags of a format: format support, adaptive, tunneling, acceleration. */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }

    /**
     * Whether the flags tell the format is handled (4), or handled beyond the renderer's
     * capabilities (3) when those may be exceeded.
     */
    public static boolean isFormatSupported(int supportFlags, boolean allowExceedsCapabilities) {
        int formatSupport = supportFlags & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }

    public abstract String getName();

    public abstract int supportsFormat(AudioFormatInfo format);

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public void onStreamChanged(AudioFormatInfo[] formats, long startPositionUs, long offsetUs, TrackPosition mediaPeriodId) {
    }

    public void onPositionReset(long positionUs, boolean joining, boolean resetting) {
    }

    public void onDisabled() {
    }

    /**
     * Reads from the stream; a buffer's time comes back in the renderer's timebase, and the last
     * position read is kept.
     */
    public final int readSource(ContinuationState formatHolder, DecoderInputBuffer buffer, int flags) {
        if (stream == null) {
            return -3;
        }
        int result = stream.readData(formatHolder, buffer, flags);
        if (result == -4 && !buffer.hasFlag(4)) {
            buffer.timeUs += rendererOffsetUs;
            lastPositionUs = Math.max(lastPositionUs, buffer.timeUs);
        }
        return result;
    }
}
