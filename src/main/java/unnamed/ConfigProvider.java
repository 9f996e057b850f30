package unnamed;

/**
 * Provides the logging configuration of a vision module.
 */
public interface ConfigProvider {
}
