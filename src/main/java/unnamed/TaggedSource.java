/*
 * Adds no behavior: passes both arguments to SchemaValueHolder and carries TaggedSourceMarker.
 */
package unnamed;

public final class TaggedSource extends SchemaValueHolder implements TaggedSourceMarker {
    public TaggedSource(DateTimeType annotationSource, boolean propagatesNullability) {
        super(annotationSource, propagatesNullability);
    }
}
