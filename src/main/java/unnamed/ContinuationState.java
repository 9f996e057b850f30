package unnamed;

/**
 * Holds the value read last, such as the format of a stream.
 */
public class ContinuationState {
    public Object value;

    public ContinuationState() {
    }

    public ContinuationState(ContinuationState other) {
        this.value = other.value;
    }

    public void clear() {
        value = null;
    }
}
