package unnamed;

/**
 * Base of an id: its value.
 */
public abstract class IdBase {
    public final int value;

    public IdBase(int value) {
        this.value = value;
    }
}
