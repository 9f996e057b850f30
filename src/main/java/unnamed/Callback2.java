package unnamed;

/**
 * Told when a wait times out.
 */
public interface Callback2 {
    void onTimeout();
}
