package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class NamespaceFrame {
    public java.util.ArrayList stack;
    public Object current;
}
