package unnamed;

/**
 * A batch of measurement bundles to upload.
 */
public final class Batch {
}
