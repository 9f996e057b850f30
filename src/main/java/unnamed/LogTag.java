package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the key under which the Android log tag is stored.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogTag {

    /**
     * Key of the Android log tag.
     */
    public static final LogKey LOG_TAG = new LogKey("android_log_tag", String.class, false, false);
}
