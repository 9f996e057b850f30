package unnamed;

/**
 * The second value of a pair.
 */
public interface SecondValue {
}
