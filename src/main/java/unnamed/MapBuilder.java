package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class MapBuilder {
    public Object kind;
    public Object namespaceSet;
}
