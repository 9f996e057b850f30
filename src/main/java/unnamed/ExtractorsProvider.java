package unnamed;

/**
 * Provides the extractors to try on a media stream.
 */
public interface ExtractorsProvider {
    Extractor[] getExtractors();
}
