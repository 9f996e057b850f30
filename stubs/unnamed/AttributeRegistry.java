package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class AttributeRegistry {
    public static final AttributeRegistry INSTANCE = new AttributeRegistry();

    public Object lookup(String p0) {
        return null;
    }
}
