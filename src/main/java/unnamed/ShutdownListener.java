package unnamed;

/**
 * Hears when a channel or connection has shut down.
 */
public interface ShutdownListener {
    void onShutdown(Object cause);
}
