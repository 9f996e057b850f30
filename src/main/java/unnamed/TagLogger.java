package unnamed;

import android.util.Log;

/**
 * A logger with a tag and a prefix for its messages.
 */
public final class TagLogger {
    public final String tag;
    public final String prefix;

    public TagLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public final String format(String message) {
        return prefix == null || prefix.isEmpty() ? message : prefix.concat(message);
    }

    public final void warn(String message, Throwable error) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, format(message), error);
        }
    }
}
