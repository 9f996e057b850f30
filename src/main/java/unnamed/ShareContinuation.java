/*
 * Continuation used with FlowSharing.share. On resume, invokeSuspend stores the result, sets the
 * sign bit of label and calls share again with this object.
 */
package unnamed;

public final class ShareContinuation extends ContinuationBase {
    public FlowCollector collector;
    public SharingState state;
    public SharingSlot slot;
    public boolean started;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FlowSharing.share(null, null, false, this);
    }

    public ShareContinuation(ContinuationContext continuationContext) {
        super(continuationContext);
    }
}
