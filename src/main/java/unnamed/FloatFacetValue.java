/*
 * Float holder tied to a schema type. When validation is on, it checks each new value against the
 * type's bound facets and enumeration before storing it. Going by the error codes they report,
 * facets 3 to 6 act as min-exclusive, min-inclusive, max-inclusive and max-exclusive. The first
 * failed check reports its code with the value, the limit and a readable type name, then returns
 * and leaves the stored value unchanged.
 */
package unnamed;

public final class FloatFacetValue extends FloatHolder implements NamedValue {

    public final DateTimeType schema;

    public FloatFacetValue(DateTimeType schema, boolean fixed) {
        this.schema = schema;
        super.initType(fixed, false);
    }

    @Override
    public final DateTimeType getSchema() {
        return this.schema;
    }

    @Override
    public final void setValue(float value) {
        // With validation off, every check is skipped and the value is stored directly.
        if (validateOnSet()) {
            final DateTimeType v = this.schema;

            float f;
            FloatFacet facet;

            facet = (FloatFacet) v.getFacet(3);
            if (facet != null) {
                f = facet.floatValue();
                // Exclusive bound, so equality also fails: with a bound of 1.0, the value 1.0
                // compares as 0 and is reported.
                if (FloatHolder.compare(value, f) <= 0) {
                    ValidationErrors.report("cvc-minExclusive-valid", new Object[]{"float", value, f, SchemaNames.readable(v, SchemaNames.DEFAULT_NAMESPACES)});
                    return;
                }
            }

            facet = (FloatFacet) v.getFacet(4);
            if (facet != null) {
                f = facet.floatValue();
                // Inclusive bound, so a value equal to the limit passes; only a strictly smaller
                // value is reported.
                if (FloatHolder.compare(value, f) < 0) {
                    ValidationErrors.report("cvc-minInclusive-valid", new Object[]{"float", value, f, SchemaNames.readable(v, SchemaNames.DEFAULT_NAMESPACES)});
                    return;
                }
            }

            facet = (FloatFacet) v.getFacet(5);
            if (facet != null) {
                f = facet.floatValue();
                if (FloatHolder.compare(value, f) > 0) {
                    ValidationErrors.report("cvc-maxInclusive-valid", new Object[]{"float", value, f, SchemaNames.readable(v, SchemaNames.DEFAULT_NAMESPACES)});
                    return;
                }
            }

            facet = (FloatFacet) v.getFacet(6);
            if (facet != null) {
                f = facet.floatValue();
                if (FloatHolder.compare(value, f) >= 0) {
                    ValidationErrors.report("cvc-maxExclusive-valid", new Object[]{"float", value, f, SchemaNames.readable(v, SchemaNames.DEFAULT_NAMESPACES)});
                    return;
                }
            }

            // Each entry is read as a FloatFacet, and the scan stops at the first equal one.
            NamedValue[] e = v.getEnumerationValues();
            if (e != null) {
                int length = e.length;
                int i = 0;
                for (; i < length; ++i) {
                    facet = (FloatFacet) e[i];
                    f = facet.floatValue();
                    if (FloatHolder.compare(value, f) == 0) {
                        break;
                    }
                }
                // The loop ran to the end without a match; an empty enumeration array gives i ==
                // length == 0, so every value is rejected.
                if (i == length) {
                    ValidationErrors.report("cvc-enumeration-valid", new Object[]{"float", value, SchemaNames.readable(v, SchemaNames.DEFAULT_NAMESPACES)});
                    return;
                }
            }
        }
        // Reached only when all present checks passed or validation is off.
        this.value = value;
    }

}
