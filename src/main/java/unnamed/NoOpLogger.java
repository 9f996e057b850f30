/*
 * Discards every log call; getLogger and withCause return this same instance, so chained calls
 * stay no-ops.
 */
package unnamed;

public final class NoOpLogger implements LoggerApi, LogContext {

    @Override
    public final LogContext getLogger() {
        return this;
    }

    @Override
    public final void log(String msg, Object[] args) {
    }

    @Override
    public final LogContext withCause(Throwable cause) {
        return this;
    }
}
