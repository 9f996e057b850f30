package unnamed;

/**
 * A yes-or-no test on a candidate.
 */
public interface hl3 {
    boolean apply(Object candidate);
}
