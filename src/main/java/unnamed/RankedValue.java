package unnamed;

/**
 * A value with an int rank.
 */
public interface RankedValue {
    int a();
}
