package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DateTimeType {
    public Object initialized;
    public LabelValuePair[] enumValues;
    public Object baseRef;
    public Object enumMap;
    public Object type;
    public Object contentKind;
    public Object variety;
    public int maxLength;

    public Object getEnumClass() {
        return null;
    }

    public Object getFacet(int p0) {
        return null;
    }

    public Object getEnumerationValues() {
        return null;
    }

    public Object findAttribute(QName p0) {
        return null;
    }

    public Object acceptsText() {
        return null;
    }

    public Object getPrimitiveType() {
        return null;
    }

    public Object matchesPattern(String p0) {
        return null;
    }

    public Object getMemberTypes() {
        return null;
    }

    public Object createValue(String p0, boolean p1) {
        return null;
    }

    public Object createValue(Object p0, boolean p1) {
        return null;
    }

    public Object getConstraint(int p0) {
        return null;
    }

    public Object matches(String p0) {
        return null;
    }

    public Object isValid(String p0) {
        return null;
    }
}
