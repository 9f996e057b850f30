/*
 * Callback whose three arguments are cast to Throwable, a second value left as Object, and
 * CoroutineContext, so a caller must pass those types (or null) first and third or get a
 * ClassCastException. Only the stored value, owner and source matter to the outcome, and the call
 * always returns the unit singleton.
 */
package unnamed;

/**
 * Callback that passes the held value to the element handler unless it is the empty marker.
 */
public final class ContinuationInvoker implements TransitionCallback {
    public final Object value;
    public final ContinuationOwner owner;
    public final CallbackHolder source;

    public ContinuationInvoker(Object value, ContinuationOwner owner, CallbackHolder source) {
        this.value = value;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Throwable th = (Throwable) first;
        CoroutineContext coroutineContext = (CoroutineContext) third;
        ByteDelimiter byteDelimiter = ChannelMarkers.NO_VALUE;
        Object heldValue = this.value;
        // The check uses identity (!=), not equals, so only the exact ChannelMarkers.NO_VALUE
        // instance is skipped; any other value, including null, reaches ElementHandlers.handle
        // with the owner's context and the source's callback.
        if (heldValue != byteDelimiter) {
            ElementHandlers.handle(this.owner.context, heldValue, this.source.callback);
        }
        return UnitResult.INSTANCE;
    }
}
