package unnamed;

/**
 * What a filter passes its decisions to.
 */
public interface FilterDelegate {
}
