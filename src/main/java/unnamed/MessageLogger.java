package unnamed;

import android.util.Log;

public final class MessageLogger {
    public static void logUnhandled() {
        Log.w("MetadataRenderer", "Unhandled message");
    }
}
