package unnamed;

/**
 * A loader: its fatal error and its current load.
 */
public final class Loader {
    public Object fatalError;
    public Object currentLoad;
}
