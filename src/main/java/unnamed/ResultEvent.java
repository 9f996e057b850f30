package unnamed;

/**
 * A period of media: prepared, then read through the sample streams of its selected tracks. It
 * continues loading as a PlaybackControl, whose methods are this interface's under other names.
 */
public interface ResultEvent extends PlaybackControl {
    void prepare(ResultListener callback, long positionUs);

    void maybeThrowPrepareError();

    void maybeThrowError();

    TrackGroupList getTrackGroups();

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStreamHandle[] streams,
                      boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParams seekParameters);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(DecodeOptions options);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    @Override
    default long getLength() {
        return getBufferedPositionUs();
    }

    @Override
    default long getPosition() {
        return getNextLoadPositionUs();
    }

    @Override
    default boolean isReady() {
        return isLoading();
    }

    @Override
    default boolean matches(DecodeOptions options) {
        return continueLoading(options);
    }

    @Override
    default void seekTo(long positionUs) {
        reevaluateBuffer(positionUs);
    }
}
