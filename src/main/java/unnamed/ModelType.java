package unnamed;

/**
 * The kinds of barcode model.
 */
public enum ModelType {
    TYPE_THIN,
    TYPE_THICK
}
