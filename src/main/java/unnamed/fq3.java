package unnamed;

/**
 * A value with an int rank.
 */
public interface fq3 {
    int a();
}
