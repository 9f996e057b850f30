package unnamed;

/**
 * The extractors tried when none are given.
 */
public final class ExtractorDefaults {
    public static final Extractor[] DEFAULTS = new Extractor[0];
}
