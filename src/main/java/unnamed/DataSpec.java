package unnamed;

/**
 * Describes the span of a media resource to read.
 */
public final class DataSpec {
}
