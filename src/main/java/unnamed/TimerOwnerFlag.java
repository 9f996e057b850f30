package unnamed;

/**
 * An owner that tells whether its timer starts active.
 */
public interface TimerOwnerFlag {
    boolean active = false;
}
