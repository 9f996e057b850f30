package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SoftCache {
    public static final SoftCache INSTANCE = new SoftCache();
    public java.util.concurrent.atomic.AtomicReference reference;
}
