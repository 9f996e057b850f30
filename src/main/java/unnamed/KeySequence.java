package unnamed;

/**
 * A sequence of keys.
 */
public interface KeySequence {
    int keyAt(int index);
}
