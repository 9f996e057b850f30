package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class StoreLocale {
    public ChildNodeCache u;
    public ChildNodeCache v;

    public StoreCursor t() {
        return null;
    }
}
