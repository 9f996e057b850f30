/*
 * Holder that pairs a logging level with a set of handlers and a formatter. Each field is assigned
 * once, and the set reference is kept as passed.
 */
package unnamed;

import java.util.logging.Formatter;
import java.util.Set;
import java.util.logging.Level;

/**
 * Logging level, handlers and formatter settings.
 */
public final class LogConfig {
    public final Level level;
    public final Set handlers;
    public final Formatter formatter;

    public LogConfig(Level level, Set handlers, Formatter formatter) {
        this.level = level;
        this.handlers = handlers;
        this.formatter = formatter;
    }
}
