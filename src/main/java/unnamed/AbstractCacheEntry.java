/*
 * DataChunk subclass that adds fixed start and end offsets, an assignable owner and an int index
 * table. indices starts with no array, so it must be assigned before getIndexValue is called.
 */
package unnamed;

public abstract class AbstractCacheEntry extends DataChunk {
    public final long endOffset;
    public int[] indices;
    public final long startOffset;
    public ChunkOutput owner;

    public AbstractCacheEntry(UriDataSource dataSource, DataSpec dataSpec, AudioFormatInfo format, int trackType, Object mediaTag, long inStartPosition, long inEndPosition, long startOffset, long endOffset, long chunkIndex) {
        super(dataSource, dataSpec, format, trackType, mediaTag, inStartPosition, inEndPosition, chunkIndex, null);

        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public final int getIndexValue(int index) {
        return indices[index];
    }

}
