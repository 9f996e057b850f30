package unnamed;

/**
 * A canonical file path.
 */
public final class PathValue {
    public final String path;

    public PathValue(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
