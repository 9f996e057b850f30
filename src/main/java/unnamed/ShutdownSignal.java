package unnamed;

/**
 * Tells why a channel or connection shut down: the method that closed it, whether it was a hard
 * error and whether the application asked for it.
 */
public class ShutdownSignal extends RuntimeException {
    public final boolean hardError;
    public final boolean initiatedByApplication;
    public final MethodPayload reason;
    public final Object reference;

    public ShutdownSignal(boolean hardError, boolean initiatedByApplication, MethodPayload reason, Object reference) {
        super((initiatedByApplication ? "clean " : "") + (hardError ? "connection" : "channel") + " error; protocol method: "
                + reason);
        this.hardError = hardError;
        this.initiatedByApplication = initiatedByApplication;
        this.reason = reason;
        this.reference = reference;
    }
}
