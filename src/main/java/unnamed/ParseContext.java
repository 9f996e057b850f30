package unnamed;

/**
 * The context text is parsed in.
 */
public interface ParseContext {
}
