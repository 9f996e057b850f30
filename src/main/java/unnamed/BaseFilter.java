package unnamed;

/**
 * Decides whether something passes.
 */
public abstract class BaseFilter {
    public abstract boolean accepts(FilterContext context);
}
