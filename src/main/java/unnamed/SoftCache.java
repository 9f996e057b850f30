package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SoftCache {
    public static SoftCache INSTANCE;
    public Object reference;
}
