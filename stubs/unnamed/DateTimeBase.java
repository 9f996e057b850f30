package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class DateTimeBase {

    public DateTimeBase(DateTimeType p0, boolean p1) {
    }
}
