package unnamed;

/**
 * Loads the manifest of a stream again.
 */
public final class ManifestLoader {
}
