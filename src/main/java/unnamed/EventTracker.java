/*
 * Logging contract in which five default getters report LogState.DEFAULT for overall, per-level,
 * event, message and exception logging, so an implementer overrides only the states it changes.
 * The abstract methods take levels, tags, messages, exceptions, records and field sets.
 */
package unnamed;

import java.io.Serializable;

public interface EventTracker {

    default LogState getLogState() {
        return LogState.DEFAULT;
    }

    /**
     * The level argument is ignored by the default, so every level gets the same state.
     */
    default LogState getLogStateFor(LogLevel logLevel) {
        return LogState.DEFAULT;
    }

    default LogState getEventLogState() {
        return LogState.DEFAULT;
    }

    default LogState getMessageLogState() {
        return LogState.DEFAULT;
    }

    default LogState getExceptionLogState() {
        return LogState.DEFAULT;
    }

    void flush();

    void logDetailed(String level, String tag, Object message, Serializable category);

    void logEvent(String level, Object tag);

    void logEventWithArgs(String level, Object tag, Object message);

    void logException(Exception e, Object tag, String level);

    void logMessage(String level);

    void onEvent(LogRecord logRecord);

    void trackAll(LogField... logFields);
}
