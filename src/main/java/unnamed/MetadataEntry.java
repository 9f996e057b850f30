package unnamed;

/**
 * One entry of timed metadata; an entry that wraps other metadata gives its format and bytes.
 */
public interface MetadataEntry {
    default AudioFormatInfo getFormat() {
        return null;
    }

    default byte[] getData() {
        return null;
    }

    default void populateMediaMetadata(MediaMetadataBuilder builder) {
    }
}
