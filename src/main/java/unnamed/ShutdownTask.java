package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ShutdownTask {

    public ShutdownTask(ConsumerDispatcher p0, java.util.LinkedHashMap p1, ShutdownSignal p2, Object p3, byte p4) {
    }
}
