package unnamed;

/**
 * The options of a barcode detector: the formats it reads and the adapter that zooms for it.
 */
public final class DetectorOptions {
    public final int formats;
    public final OptionsAdapter adapter;

    public DetectorOptions(int formats, OptionsAdapter adapter) {
        this.formats = formats;
        this.adapter = adapter;
    }
}
