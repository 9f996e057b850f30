package unnamed;

/**
 * What a filter decides on.
 */
public interface FilterContext {
}
