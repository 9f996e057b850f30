package unnamed;

/**
 * The object table of a PDF being written, with the defaults its entries start from.
 */
public final class ObjectTable {
    public final byte kind;
    public PdfDefaults defaults;

    public ObjectTable(byte kind) {
        this.kind = kind;
    }
}
