package unnamed;

/**
 * Extracts the media samples of a container format.
 */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws Exception;

    void init(ExtractorOutput output);

    void seek(long position, long timeUs);

    int read(ExtractorInput input, PositionHolder seekPosition) throws Exception;

    void release();
}
