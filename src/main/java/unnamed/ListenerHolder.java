package unnamed;

/**
 * Hears when its app comes to the foreground.
 */
public interface ListenerHolder {
    void onForeground();
}
