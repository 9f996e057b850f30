package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class Registry {
    public static java.util.function.Supplier INSTANCE;
}
