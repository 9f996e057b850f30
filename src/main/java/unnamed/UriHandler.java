/*
 * Handles a Uri given a Dispatcher and a flag; onStart is a separate hook.
 */
package unnamed;

import android.net.Uri;

public interface UriHandler {
    boolean handleUri(Uri uri, Dispatcher dispatcher, boolean z);

    void onStart();
}
