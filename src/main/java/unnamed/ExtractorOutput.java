package unnamed;

/**
 * Receives what an extractor finds: its tracks, and the seek map once known.
 */
public interface ExtractorOutput {
    void endTracks();

    void seekMap(SeekMap seekMap);
}
