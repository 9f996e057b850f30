package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class BooleanBase {

    public BooleanBase(DateTimeType p0, boolean p1) {
    }
}
