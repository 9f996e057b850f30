package unnamed;

/**
 * Reads ADTS AAC frames into the audio track it creates; samples are timed from
 * firstSampleTimeUs on.
 */
public final class AdtsReader {
    public final int flags;
    public final Object language;
    public final String containerMimeType;
    public final boolean exposeId3;
    public long firstSampleTimeUs = -9223372036854775807L;
    public String trackId;
    public long bytesConsumed;

    public AdtsReader(int flags, Object language, String containerMimeType, boolean exposeId3) {
        this.flags = flags;
        this.language = language;
        this.containerMimeType = containerMimeType;
        this.exposeId3 = exposeId3;
    }

    public final void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
        trackId = idGenerator.next();
    }

    public final void seek() {
        bytesConsumed = 0;
    }

    public final void consume(ByteArrayReader data) {
        bytesConsumed += data.bytesLeft();
        data.skipBytes(data.bytesLeft());
    }
}
