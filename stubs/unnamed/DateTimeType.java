package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DateTimeType {
    public boolean initialized;
    public LabelValuePair[] enumValues;
    public java.lang.ref.SoftReference baseRef;
    public java.util.Map enumMap;
    public Object type;
    public int contentKind;
    public int variety;
    public int maxLength;
    public byte builtinCode;

    public Class getEnumClass() {
        return null;
    }

    public Object getFacet(int p0) {
        return null;
    }

    public NamedValue[] getEnumerationValues() {
        return null;
    }

    public AttributeInfo findAttribute(javax.xml.namespace.QName p0) {
        return null;
    }

    public boolean acceptsText() {
        return false;
    }

    public DateTimeType getPrimitiveType() {
        return null;
    }

    public boolean matchesPattern(String p0) {
        return false;
    }

    public DateTimeType[] getMemberTypes() {
        return null;
    }

    public NamedValue createValue(String p0, boolean p1) {
        return null;
    }

    public NamedValue createValue(Object p0, boolean p1) {
        return null;
    }

    public NamedValue getConstraint(int p0) {
        return null;
    }

    public boolean matches(String p0) {
        return false;
    }

    public boolean isValid(String p0) {
        return false;
    }
}
