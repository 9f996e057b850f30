package unnamed;

/**
 * A map that can be frozen: changes check that it still can be changed.
 */
public interface MutableMap {
    void checkMutable();
}
