package unnamed;

/**
 * The context an object is visited in.
 */
public interface VisitContext {
}
