package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class w62 {

    public w62(DateTimeType p0, boolean p1) {
    }
}
