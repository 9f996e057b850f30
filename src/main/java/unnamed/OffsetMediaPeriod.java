/*
 * Wraps another period and shifts its time base by offsetUs. Positions passed inward are reduced
 * by the offset, and positions returned are increased by it. Callbacks from the inner period are
 * re-reported with this wrapper as the sender. selectTracks unwraps OffsetSampleStream instances
 * for the inner period and rewraps the streams it returns, so stream positions get the same shift.
 */
package unnamed;

import java.util.Objects;

public final class OffsetMediaPeriod implements ResultEvent, ResultListener {
    /**
     * Set by prepare. onResult and onContinueLoadingRequested throw NullPointerException if they
     * run before prepare.
     */
    public ResultListener callback;
    public final long offsetUs;
    public final ResultEvent source;

    public OffsetMediaPeriod(ResultEvent resultEvent, long offsetUs) {
        this.source = resultEvent;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void discardBuffer(long positionUs) {
        // For example, with an offset of 1,000,000 µs, an outer position of 3,000,000 µs reaches
        // the inner period as 2,000,000 µs.
        this.source.discardBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParams seekParams) {
        // The position is shifted in and then back out. With an offset of 2 s, an outer 5 s
        // becomes an inner 3 s; if the inner period adjusts that to 2.9 s, the result is 4.9 s.
        return this.source.getAdjustedSeekPositionUs(positionUs - this.offsetUs, seekParams) + this.offsetUs;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.source.getBufferedPositionUs();
        // Long.MIN_VALUE is a sentinel rather than a position. Adding the offset to it would turn
        // it into an ordinary-looking time, so it is passed back unchanged.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs + this.offsetUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.source.getNextLoadPositionUs();
        // Long.MIN_VALUE is a sentinel and is likewise kept unshifted.
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs + this.offsetUs;
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        return this.source.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        return this.source.isLoading();
    }

    @Override
    public final void maybeThrowError() {
        this.source.maybeThrowError();
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.source.maybeThrowPrepareError();
    }

    @Override
    public final void onContinueLoadingRequested(PlaybackControl ob) {
        ResultEvent resultEvent = (ResultEvent) ob;
        Objects.requireNonNull(this.callback);
        // The listener receives this wrapper rather than the inner period, so it sees the object
        // it prepared.
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onResult(ResultEvent gt) {
        Objects.requireNonNull(this.callback);
        this.callback.onResult(this);
    }

    @Override
    public final void prepare(ResultListener listener, long positionUs) {
        // The listener is stored before the inner period is prepared, so an inner period that
        // reports from inside prepare still reaches it.
        this.callback = listener;
        this.source.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final long readDiscontinuity() {
        long readDiscontinuity = this.source.readDiscontinuity();
        // This sentinel value is returned unshifted, like Long.MIN_VALUE in the buffered-position
        // methods.
        if (readDiscontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return readDiscontinuity + this.offsetUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.source.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final boolean continueLoading(DecodeOptions options) {
        // Builds new options that keep the speed and rebuffer time but carry a shifted position.
        // The caller's options object is left unchanged.
        DecodeOptionsBuilder builder = new DecodeOptionsBuilder(0);
        long positionUs = options.positionUs;
        builder.speed = options.speed;
        builder.lastRebufferMs = options.lastRebufferMs;
        builder.positionUs = positionUs - this.offsetUs;
        return this.source.continueLoading(new DecodeOptions(builder));
    }

    @Override
    public final long seekToUs(long positionUs) {
        return this.source.seekToUs(positionUs - this.offsetUs) + this.offsetUs;
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetain, SampleStreamHandle[] streams, boolean[] streamResetFlags, long positionUs) {
        int i = 0;
        // Each outer slot holds either an OffsetSampleStream or null. The inner array receives the
        // wrapped stream, or null for an empty slot. A slot holding any other stream type throws
        // ClassCastException.
        SampleStreamHandle[] innerStreams = new SampleStreamHandle[streams.length];
        int i2 = 0;
        while (true) {
            int length = streams.length;
            SampleStreamHandle innerStream = null;
            if (i2 >= length) {
                break;
            }
            OffsetSampleStream wrapper = (OffsetSampleStream) streams[i2];
            if (wrapper != null) {
                innerStream = wrapper.stream;
            }
            innerStreams[i2] = innerStream;
            i2++;
        }
        // The inner period may replace, clear or add entries of innerStreams in place. The loop
        // below mirrors those changes back into the caller's array.
        long selectTracks = this.source.selectTracks(selections, mayRetain, innerStreams, streamResetFlags, positionUs - this.offsetUs);
        while (true) {
            int length2 = streams.length;
            if (i >= length2) {
                return selectTracks + this.offsetUs;
            }
            SampleStreamHandle selected = innerStreams[i];
            // A cleared inner slot clears the outer slot. A new or different inner stream gets a
            // fresh wrapper. An unchanged stream keeps its existing wrapper, so the caller sees
            // the same object.
            if (selected == null) {
                streams[i] = null;
            } else {
                SampleStreamHandle current = streams[i];
                if (current == null || ((OffsetSampleStream) current).stream != selected) {
                    streams[i] = new OffsetSampleStream(selected, this.offsetUs);
                }
            }
            i++;
        }
    }
}
