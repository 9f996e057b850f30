package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class FloatHolder {

    public static Object compare(float p0, float p1) {
        return null;
    }
}
