package unnamed;

/**
 * Reads the samples of a track into buffers: -5 for a format read into the holder, -4 for a
 * buffer, -3 for nothing read.
 */
public interface SampleReader {
    int readData(ContinuationState formatHolder, DecoderInputBuffer buffer, int flags);
}
