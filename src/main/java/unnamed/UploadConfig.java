package unnamed;

/**
 * The configuration of the measurement upload threads (NamedThreadFactory's upload mode).
 */
public final class UploadConfig {
}
