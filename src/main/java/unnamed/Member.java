package unnamed;

/**
 * A member of a pair of sets.
 */
public interface Member {
}
