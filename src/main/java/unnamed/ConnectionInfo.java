package unnamed;

/**
 * The network a log event was recorded on.
 */
public abstract class ConnectionInfo {
}
