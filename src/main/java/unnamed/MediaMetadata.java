package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The metadata of the media played.
 */
public final class MediaMetadata {
    public final Map<String, Object> values;

    public MediaMetadata(MediaMetadataBuilder builder) {
        this.values = new HashMap<>(builder.values);
    }

    public final MediaMetadataBuilder buildUpon() {
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        builder.values.putAll(values);
        return builder;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof MediaMetadata && values.equals(((MediaMetadata) other).values);
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }
}
