package unnamed;

/**
 * A log call being built.
 */
public interface LogContext {
    void log(String msg, Object[] args);

    LogContext withCause(Throwable cause);
}
