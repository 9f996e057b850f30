package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class PackageRelationships {

    public void add(Object p0, int p1, String p2, String p3) {
    }
}
