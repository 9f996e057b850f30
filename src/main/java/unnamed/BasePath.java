package unnamed;

/**
 * An element of a vector drawable's tree.
 */
public abstract class BasePath {
}
