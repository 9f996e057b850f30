package unnamed;

/**
 * Holds the value read last, such as the format of a stream.
 */
public class ContinuationState {
    public Object value;

    public void clear() {
        value = null;
    }
}
