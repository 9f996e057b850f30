/*
 * Supplies a fixed extractor array. getExtractors returns the very array reference passed to the
 * constructor for every kind value, so all callers share that one array.
 */
package unnamed;

public final class ExtractorsFactory implements ExtractorsProvider {
    public final byte kind;
    public final Extractor[] extractors;
    
    @Override
    public final Extractor[] getExtractors() {
        Extractor[] x;
        switch(kind) {
            case 0:
                x = this.extractors;
                Extractor[] defaults = ExtractorDefaults.DEFAULTS;
                break;
            default:
                x = this.extractors;
                defaults = ExtractorDefaults.DEFAULTS;
        }

        return x;
    }

    public ExtractorsFactory(Extractor[] extractors, byte kind) {
        this.kind = kind;
        this.extractors = extractors;
    }
}
