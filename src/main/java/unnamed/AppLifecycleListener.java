package unnamed;

/**
 * Hears when the app moves between foreground and background.
 */
public interface AppLifecycleListener {
    void onBackgroundStateChanged(boolean background);
}
