/*
 * Boolean simple type that checks lexical values against its DateTimeType schema while validating.
 * A value that fails is reported with code cvc-datatype-valid.1.1 and is not stored.
 */
package unnamed;

public final class ValidatingBooleanType extends SimpleType implements EventMarker {

    public final DateTimeType schema;

    @Override
    public final void setLexical(String value) {
        if (isValidating() && !this.schema.isValid(value)) {
            ValidationErrors.report("cvc-datatype-valid.1.1", new Object[]{"boolean", value, ErrorFormatter.format(this.schema, ErrorFormatter.TYPE_LABEL)});
            // Returning here skips super.setLexical, so the type keeps its previous value.
            return;
        }
        super.setLexical(value);
    }

    @Override
    public final DateTimeType getSchema() {
        return this.schema;
    }

    public ValidatingBooleanType(DateTimeType dateTimeType, boolean z) {
        this.schema = dateTimeType;
        // The flag is passed to configure with false as the second argument.
        configure(z, false);
    }
}
