package unnamed;

import android.net.Uri;

/**
 * Selects one stream of a manifest.
 */
public final class StreamKey {
    public Uri uri;
}
