package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class CancelOkTask {

    public CancelOkTask(ConsumerDispatcher p0, TypedByteHolder p1, String p2, byte p3) {
    }
}
