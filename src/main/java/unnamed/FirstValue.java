package unnamed;

/**
 * The first value of a pair.
 */
public interface FirstValue {
}
