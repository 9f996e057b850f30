package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class RpcContinuation extends Continuation {

    public RpcContinuation(AmqpChannel p0, java.util.concurrent.atomic.AtomicBoolean p1, byte p2) {
    }

    public RpcContinuation(AmqpChannel p0, MethodRequest p1, String p2, String p3, TypedByteHolder p4) {
    }
}
