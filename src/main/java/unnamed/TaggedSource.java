package unnamed;

public final class TaggedSource extends w62 implements xo5 {
    public TaggedSource(DateTimeType annotationSource, boolean propagatesNullability) {
        super(annotationSource, propagatesNullability);
    }
}
