package unnamed;

/**
 * The models barcode scanning depends on: the thick model set, or the single thin one.
 */
public final class Dependencies {
    public static final ModelDescriptor SINGLE = new ModelDescriptor("barcode");
    public static final ModelDescriptor[] FULL_SET = {SINGLE, new ModelDescriptor("barcode_thick")};
}
