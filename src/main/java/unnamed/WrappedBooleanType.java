/*
 * Passes the schema type and flag to BooleanBase unchanged.
 */
package unnamed;

public final class WrappedBooleanType extends BooleanBase implements ValidatingMarker {

    public WrappedBooleanType(DateTimeType dateTimeType, boolean z) {
        super(dateTimeType, z);
    }
}
