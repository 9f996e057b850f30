package unnamed;

/**
 * A logger.
 */
public interface LoggerApi {
    LogContext getLogger();
}
