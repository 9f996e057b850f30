/*
 * Gives each thread its own optional time zone and locale override. When a thread has set none, it
 * falls back to the JVM defaults.
 */
package unnamed;

import java.nio.charset.Charset;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.TimeZone;

public abstract class LocaleTimeZones {
    /**
     * A fixed UTC zone; textual order initialises it before the static block runs.
     */
    public static final TimeZone UTC = TimeZone.getTimeZone(ZoneOffset.UTC);
    public static final ThreadLocal zoneOverride;
    public static final ThreadLocal localeOverride;

    public static TimeZone currentTimeZone() {
        // A thread that never set an override reads null here, so it gets the current JVM default
        // instead.
        TimeZone zone = (TimeZone) zoneOverride.get();
        if (zone != null) {
            return zone;
        }
        return TimeZone.getDefault();
    }

    public static Locale currentLocale() {
        Locale locale = (Locale) localeOverride.get();
        if (locale != null) {
            return locale;
        }
        return Locale.getDefault();
    }

    static {
        Charset.forName("");
        zoneOverride = new ThreadLocal();
        localeOverride = new ThreadLocal();
        // Adds an item to the shared ItemRegistry list the first time this class is initialised.
        ItemRegistry.items.add(new Sequence((byte) 3));
    }
}
