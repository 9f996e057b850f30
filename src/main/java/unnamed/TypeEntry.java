package unnamed;

/**
 * A registry entry: the type it takes and the type it gives.
 */
public class TypeEntry {
    public final Class fromClass;
    public final Class toClass;

    public TypeEntry(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
