package unnamed;

/**
 * A recorded state: whether it is empty, and its value and source.
 */
public final class StateRecord {
    public final boolean empty;
    public final Object value;
    public final Object source;

    public StateRecord(boolean empty, Object value, Object source) {
        this.empty = empty;
        this.value = value;
        this.source = source;
    }
}
