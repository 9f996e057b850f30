package unnamed;

/**
 * Hears when a loader is ready to continue loading.
 */
public interface MessageHandler {
    default void onContinueLoadingRequested(PlaybackControl source) {
    }
}
