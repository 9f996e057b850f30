package unnamed;

/**
 * Run when its owner's lifecycle ends.
 */
public interface LifecycleHook {
    void invoke();
}
