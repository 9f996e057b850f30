package unnamed;

/**
 * One run of a repeating task.
 */
public interface Action {
    void run();
}
