package unnamed;

/**
 * The store of a cached entry.
 */
public class ValueStore {
}
