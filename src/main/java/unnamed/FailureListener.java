package unnamed;

/**
 * Hears of a failed check.
 */
public interface FailureListener {
    void onCheckFailed(Exception exception);
}
