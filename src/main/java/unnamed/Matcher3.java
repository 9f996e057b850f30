package unnamed;

/**
 * Decides whether a value matches in a context.
 */
public interface Matcher3 {
    boolean matches(Object value, Context2 context);
}
