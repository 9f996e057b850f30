package unnamed;

/**
 * The context a value is matched in.
 */
public interface Context2 {
}
