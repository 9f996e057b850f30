package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public interface DomNode {

    default StoreLocale locale() {
        return null;
    }

    default boolean b() {
        return false;
    }

    default int c() {
        return 0;
    }

    default StoreCursor d() {
        return null;
    }

    default javax.xml.namespace.QName f() {
        return null;
    }
}
