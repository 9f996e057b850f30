package unnamed;

/**
 * Told when a wait times out.
 */
public interface TimeoutCallback {
    void onTimeout();
}
