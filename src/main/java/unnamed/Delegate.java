package unnamed;

/**
 * The target a holder delegates to.
 */
public interface Delegate {
}
