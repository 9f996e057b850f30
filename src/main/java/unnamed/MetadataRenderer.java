/*
 * Reads metadata samples from its stream and decodes them with a decoder from the default factory.
 * It holds at most one decoded batch as pendingMetadata and emits that batch once playback reaches
 * its time. Emission goes through a Handler on the given Looper, which calls back into
 * handleMessage, or is direct when there is no Looper. renderMetadata merges the entries into the
 * player's playlist metadata and queues listener events. onStreamChanged must run before render,
 * because it creates the decoder and sets the stream offset that toRendererTime asserts on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    private static final String TAG = "MetadataRenderer";
    /**
     * Null when no Looper is given; render then delivers metadata synchronously on its own thread.
     */
    public final Handler handler;
    public MetadataDecoder decoder;
    public final DecoderFactory decoderFactory;
    public boolean inputEnded;
    public final DecoderInputBuffer inputBuffer;
    /**
     * At most one batch; no new sample is read while this is set, which keeps entries in time
     * order.
     */
    public TimedEntryList pendingMetadata;
    public final ListenerHolder2 output;
    public boolean outputEnded;
    /**
     * Holds the unset sentinel until onStreamChanged; toRendererTime subtracts it from stream
     * times.
     */
    public long streamOffsetUs;
    /**
     * Taken from the latest format read and stamped onto each buffer before decoding.
     */
    public long subsampleOffsetUs;

    public MetadataRenderer(ListenerHolder2 output, Looper looper) {
        super(5);
        this.output = output;
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = DecoderFactory.DEFAULT;
        this.inputBuffer = new DecoderInputBuffer(1);
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final String getName() {
        return TAG;
    }

    @Override
    public final int supportsFormat(AudioFormatInfo format) {
        // A factory-unsupported format gets a zero support value; otherwise 4 for cryptoType 0 and
        // 2 for encrypted formats.
        if (!this.decoderFactory.supports(format)) return BaseRenderer.create(0, 0, 0, 0);
        int formatSupport;
        if (format.cryptoType == 0) {
            formatSupport = 4;
        } else {
            formatSupport = 2;
        }
        return BaseRenderer.create(formatSupport, 0, 0, 0);
    }

    @Override
    public final boolean isReady() {
        // Metadata never holds back playback, so readiness is unconditional.
        return true;
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Loops while a batch was emitted, so several samples that are already due can all be
        // delivered in one call.
        boolean madeProgress = true;
        while (madeProgress) {
            readSample:
            {
                if (!this.inputEnded && this.pendingMetadata == null) {
                    DecoderInputBuffer buffer = this.inputBuffer;
                    buffer.clear();
                    ContinuationState holder = this.formatHolder;
                    holder.clear();
                    // Peek at the next sample to decide whether it should be read yet
                    int result = readSource(holder, buffer, 5);
                    // When the peek returns -3 without the end-of-stream flag, there is nothing to
                    // read and the read step is skipped.
                    if (result != -3 || buffer.hasFlag(4)) {
                        if (result == -4 && !buffer.hasFlag(4)) {
                            // A sample more than 1,000,000 µs ahead is left unread. For example,
                            // with positionUs 2,000,000 and a sample at 3,500,000, 2,000,000 <
                            // 2,500,000, so it waits.
                            if (positionUs < buffer.timeUs - 1000000L) {
                                break readSample;
                            }
                        } else if (result == -4 || result == -3) {
                            long relativePositionUs = positionUs - this.rendererOffsetUs;
                            // Reading continues only if lastPositionUs is set and the relative
                            // position is no more than one second behind it.
                            if (this.lastPositionUs == -9223372036854775807L || relativePositionUs < this.lastPositionUs - 1000000L) {
                                break readSample;
                            }
                        }
                        // Flag 0 consumes the sample that the peek only looked at.
                        int result2 = readSource(holder, buffer, 0);
                        if (result2 == -4) {
                            if (buffer.hasFlag(4)) {
                                this.inputEnded = true;
                            } else if (buffer.timeUs >= this.startPositionUs) {
                                buffer.subsampleOffsetUs = this.subsampleOffsetUs;
                                buffer.flip();
                                String buildInfo = Util.DEVICE_DEBUG_INFO;
                                TimedEntryList decoded = this.decoder.decode(buffer);
                                if (decoded != null) {
                                    // Nested entries are flattened; a batch becomes pending only
                                    // if at least one entry results, and its time is converted to
                                    // renderer time.
                                    ArrayList<MetadataEntry> entries = new ArrayList(decoded.entries.length);
                                    decodeMetadata(decoded, entries);
                                    if (!entries.isEmpty()) {
                                        this.pendingMetadata = new TimedEntryList(toRendererTime(buffer.timeUs), entries.toArray(new MetadataEntry[0]));
                                    }
                                }
                            }
                        } else if (result2 == -5) {
                            // From a format read, only the subsample offset is kept, for later
                            // buffers.
                            AudioFormatInfo format = (AudioFormatInfo) holder.value;
                            format.getClass();
                            this.subsampleOffsetUs = format.subsampleOffsetUs;
                        }
                    }
                }
            }
            TimedEntryList pendingMetadata = this.pendingMetadata;
            // Due when the batch time is at or before the renderer-relative position. For example,
            // with offset 1,000,000 and position 5,000,000, the renderer time is 4,000,000, so a
            // batch at 3,900,000 fires.
            if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toRendererTime(positionUs)) {
                if (this.handler != null) {
                    this.handler.obtainMessage(1, pendingMetadata).sendToTarget();
                } else {
                    renderMetadata(pendingMetadata);
                }
                // Clearing the batch lets the next loop pass read another sample.
                this.pendingMetadata = null;
                madeProgress = true;
            } else {
                madeProgress = false;
            }
            // Output ends only after end of input with nothing left pending.
            if (this.inputEnded && this.pendingMetadata == null) {
                this.outputEnded = true;
            }
        }
    }

    @Override
    public final void onStreamChanged(AudioFormatInfo[] formats, long startPositionUs, long offsetUs, TrackPosition mediaPeriodId) {
        // The decoder is built from the first format only.
        this.decoder = this.decoderFactory.createDecoder(formats[0]);
        TimedEntryList metadata = this.pendingMetadata;
        if (metadata != null) {
            long presentationTimeUs = metadata.presentationTimeUs;
            // Rebases the pending time to the new offset: the old offset plus the relative time
            // gives the absolute time, minus the new offset. For example, 1,000,000 + 500,000 −
            // 3,000,000 = −1,500,000.
            long adjustedTimeUs = this.streamOffsetUs + presentationTimeUs - offsetUs;
            this.pendingMetadata = presentationTimeUs != adjustedTimeUs ? new TimedEntryList(adjustedTimeUs, metadata.entries) : metadata;
        }
        this.streamOffsetUs = offsetUs;
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean resetting) {
        // A seek discards the undelivered batch and clears both end flags, so reading restarts.
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        // Until the next onStreamChanged, toRendererTime fails its assertion.
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only what 1, as posted by render, is handled; other messages are logged and reported
        // unhandled.
        if (msg.what == 1) {
            renderMetadata((TimedEntryList) msg.obj);
            return true;
        }
        MessageLogger.logUnhandled();
        return false;
    }

    /**
     * Entries without a wrapped format, or whose format the factory rejects, are kept as they are.
     * Supported ones are re-decoded from their raw bytes with a fresh decoder, and the results are
     * flattened recursively into decodedMetadata.
     */
    public final void decodeMetadata(TimedEntryList metadata, ArrayList decodedMetadata) {
        for (int i = 0; i < metadata.entries.length; i++) {
            MetadataEntry entry = metadata.entries[i];
            AudioFormatInfo wrappedMetadataFormat = entry.getFormat();
            if (wrappedMetadataFormat == null || !this.decoderFactory.supports(wrappedMetadataFormat)) {
                decodedMetadata.add(metadata.entries[i]);
            } else {
                MetadataDecoder decoder = this.decoderFactory.createDecoder(wrappedMetadataFormat);
                byte[] rawMetadata = entry.getData();
                // getData must be non-null; otherwise getClass throws NullPointerException.
                rawMetadata.getClass();
                // Reuses the shared input buffer, which is safe only because the outer decode has
                // already returned its result.
                DecoderInputBuffer buffer = this.inputBuffer;
                buffer.clear();
                buffer.ensureCapacity(rawMetadata.length);
                ByteBuffer data = buffer.data;
                String buildInfo = Util.DEVICE_DEBUG_INFO;
                data.put(rawMetadata);
                buffer.flip();
                TimedEntryList embeddedMetadata = decoder.decode(buffer);
                if (embeddedMetadata != null) {
                    decodeMetadata(embeddedMetadata, decodedMetadata);
                }
            }
        }
    }

    /**
     * Both the time and the stream offset must be set. For example, a time of 4,500,000 with
     * offset 1,000,000 gives 3,500,000.
     */
    public final long toRendererTime(long timeUs) {
        Assertions.checkState(timeUs != -9223372036854775807L);
        Assertions.checkState(this.streamOffsetUs != -9223372036854775807L);
        return timeUs - this.streamOffsetUs;
    }

    public final void renderMetadata(TimedEntryList metadata) {
        PlayerWrapper player = this.output.player;
        MediaMetadataBuilder builder = player.playlistMetadata.buildUpon();
        int i2 = 0;
        while (true) {
            MetadataEntry[] entries = metadata.entries;
            if (i2 >= entries.length) {
                break;
            }
            // Each entry writes its fields into the same builder, so later entries can overwrite
            // earlier ones.
            entries[i2].populateMediaMetadata(builder);
            i2++;
        }
        player.playlistMetadata = new MediaMetadata(builder);
        MediaMetadata mediaMetaData = player.buildMediaMetadata();
        // Event 14 is queued only when the recomputed metadata differs; event 28 with the raw
        // batch is always queued, then flushEvents delivers both.
        if (!mediaMetaData.equals(player.mediaMetadata)) {
            player.mediaMetadata = mediaMetaData;
            player.listeners.queueEvent(14, new ListenerEvent(this.output, (byte) 23));
        }
        player.listeners.queueEvent(28, new ListenerEvent(metadata, (byte) 24));
        player.listeners.flushEvents();
    }
}
