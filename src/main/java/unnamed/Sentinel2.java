package unnamed;

public final class Sentinel2 extends AnnotationHelper {
    /**
     * A single shared instance; the class adds nothing to AnnotationHelper.
     */
    public static final Sentinel2 INSTANCE = new Sentinel2();
}
