package unnamed;

/**
 * The default settings of a PDF writer's object table.
 */
public final class PdfDefaults {
    public static final PdfDefaults DEFAULT = new PdfDefaults();
}
