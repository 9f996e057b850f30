package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ProxyHandler {
    public Object target;

    public NodeCursor openCursor() {
        return null;
    }
}
