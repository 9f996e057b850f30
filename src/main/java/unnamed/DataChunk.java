package unnamed;

/**
 * A chunk of media loaded from a data source: its span, format, track type and chunk index.
 */
public abstract class DataChunk {
    public final UriDataSource dataSource;
    public final DataSpec dataSpec;
    public final AudioFormatInfo format;
    public final int trackType;
    public final Object mediaTag;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long chunkIndex;

    public DataChunk(UriDataSource dataSource, DataSpec dataSpec, AudioFormatInfo format, int trackType, Object mediaTag,
                     long startTimeUs, long endTimeUs, long chunkIndex, Object unused) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.format = format;
        this.trackType = trackType;
        this.mediaTag = mediaTag;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.chunkIndex = chunkIndex;
    }
}
