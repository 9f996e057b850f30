package unnamed;

/**
 * A channel that records its topology for recovery.
 */
public interface tn {
}
