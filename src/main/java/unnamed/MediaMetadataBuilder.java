package unnamed;

/**
 * Builds media metadata; metadata entries add what they carry.
 */
public final class MediaMetadataBuilder {
    public final java.util.Map<String, Object> values = new java.util.HashMap<>();
}
