package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class AbstractRestriction {
    public DateTimeType datatype;
    public Object cache;

    public AbstractRestriction(DateTimeType p0, boolean p1) {
    }

    public void checkValue(String p0) {
    }

    public void reset() {
    }

    public void checkEnumValue(EnumValue p0) {
    }

    public String getName() {
        return null;
    }
}
