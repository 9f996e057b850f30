package unnamed;

/**
 * Runs once the frame being drawn is done.
 */
public interface DrawCallback extends Runnable {
}
