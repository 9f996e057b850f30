package unnamed;

/**
 * The type of a typed value.
 */
public interface ValueType {
}
