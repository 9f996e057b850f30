package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ConsumerCancelTask {

    public ConsumerCancelTask(TypedByteHolder p0, String p1) {
    }
}
