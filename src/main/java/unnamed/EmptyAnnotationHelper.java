package unnamed;

public final class EmptyAnnotationHelper extends AnnotationHelper {
    /**
     * A single shared instance; the class adds nothing to AnnotationHelper.
     */
    public static final EmptyAnnotationHelper INSTANCE = new EmptyAnnotationHelper();
}
