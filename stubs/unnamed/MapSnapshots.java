package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class MapSnapshots {

    public static java.util.LinkedHashMap snapshot(java.util.Map p0) {
        synchronized (p0) {
            return new java.util.LinkedHashMap(p0);
        }
    }

    public Object entrySet() {
        return null;
    }
}
