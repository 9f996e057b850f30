package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class ValueBase {

    public Object isEquivalent(NamedValue p0) {
        return null;
    }

    public Object getInstanceType() {
        return null;
    }

    public Object getShortValue() {
        return null;
    }

    public Object getByteValue() {
        return null;
    }

    public Object getByteArrayValue() {
        return null;
    }

    public Object getBigIntegerValue() {
        return null;
    }

    public Object getBigDecimalValue() {
        return null;
    }

    public Object getDoubleValue() {
        return null;
    }

    public Object getFloatValue() {
        return null;
    }

    public Object getLongValue() {
        return null;
    }

    public Object getIntValue() {
        return null;
    }

    public Object getCalendarValue() {
        return null;
    }

    public Object getDateValue() {
        return null;
    }

    public Object getBooleanValue() {
        return null;
    }

    public Object isEquivalent(ComparableValue p0) {
        return null;
    }

    public Object getQNameValue() {
        return null;
    }

    public Object getListValue() {
        return null;
    }
}
