/*
 * Validates a string literal against the enumeration facet of its datatype, building a
 * literal-to-value map lazily on first use. The map and an initialized flag live on the shared
 * DateTimeType, so later checks on that datatype reuse them. When the base type reports an enum
 * class, the code first reads that class's static table field. If that throws, or there is no enum
 * class, plain EnumValue objects are built from the label/ordinal pairs. Literals missing from the
 * map are reported as cvc-enumeration-valid errors, and found ones go on to the inherited check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class EnumerationRestriction extends AbstractRestriction implements NamedValue {
    @Override
    public final void checkValue(String literal) {
        DateTimeType dt = this.datatype;
        // Read without a lock, so concurrent first calls may each build maps; the store below
        // happens only while initialized is still false.
        if (!dt.initialized) {
            LabelValuePair[] enums = dt.enumValues;
            // With no enum values no map is built, and while enumMap stays null every literal is
            // reported invalid below.
            if (enums == null) {
                dt.initialized = true;
            } else {
                // literalMap is keyed by label; answer is indexed by ordinal and padded with nulls
                // so gaps between ordinals stay addressable.
                HashMap literalMap = new HashMap(enums.length);
                ArrayList answer = new ArrayList(enums.length + 1);
                HashMap map = new HashMap(enums.length);
                for (LabelValuePair item : enums) {
                    map.put(item.label, item);
                }
                Class cls = ((DateTimeType) dt.baseRef.get()).getEnumClass();
                Class clz = cls;
                if (cls != null) {
                    try {
                        EnumTable lookupTable = (EnumTable) clz.getField("table").get(null);
                        for (LabelValuePair enumInfo : enums) {
                            int ordinal = enumInfo.value;
                            if (ordinal >= 0) {
                                throw null;
                            }
                            literalMap.put(enumInfo.label, null);
                            while (answer.size() <= ordinal) {
                                answer.add(null);
                            }
                            answer.set(ordinal, null);
                        }
                    } catch (Exception e2) {
                        // Any reflection failure clears the partly filled collections and nulls
                        // clz, which routes control into the fallback loop.
                        System.err.println("Something wrong: could not locate enum table for " + clz);
                        literalMap.clear();
                        answer.clear();
                        clz = null;
                    }
                }
                if (clz == null) {
                    for (LabelValuePair enumInfo2 : enums) {
                        int ordinal2 = enumInfo2.value;
                        EnumValue e3 = new EnumValue(enumInfo2.label, ordinal2);
                        literalMap.put(enumInfo2.label, e3);
                        // Padding first keeps set() in range; e.g. ordinals 0 and 3 give a list of
                        // size 4 with nulls at 1 and 2.
                        while (answer.size() <= ordinal2) {
                            answer.add(null);
                        }
                        answer.set(ordinal2, e3);
                    }
                }
                // The map is published under the datatype's lock and is not replaced once the flag
                // is set.
                synchronized (dt) {
                    if (!dt.initialized) {
                        dt.enumMap = literalMap;
                    }
                }
                synchronized (dt) {
                    dt.initialized = true;
                }
            }
        }
        // A null map or a missing key both mean the literal is outside the enumeration.
        if ((dt.enumMap != null ? (EnumValue) dt.enumMap.get(literal) : null) != null) {
            super.checkValue(literal);
        } else {
            ValidationErrors.report("cvc-enumeration-valid", new Object[]{"string", literal, FacetMessages.formatFacet(this.datatype, FacetMessages.ENUMERATION)});
        }
    }

    @Override
    public final void reset() {
        this.cache = null;
    }

    @Override
    public final void checkEnumValue(EnumValue value) {
        // A value whose class differs from the schema's enum class is rejected on class alone,
        // without checking its literal; with no enum class, any value goes on to the literal
        // check.
        Class schemaClass = this.datatype.getEnumClass();
        if (schemaClass != null && !value.getClass().equals(schemaClass)) {
            Failures.reportFacetMismatch();
            return;
        }
        super.checkValue(value.literal);
    }

    public EnumerationRestriction(DateTimeType dt, boolean facetLength) {
        super(dt, facetLength);
    }
}
