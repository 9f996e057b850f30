package unnamed;

/**
 * Holds the current state.
 */
public final class StateHolder {
    public volatile Object value;

    public StateHolder(Object value) {
        this.value = value;
    }
}
