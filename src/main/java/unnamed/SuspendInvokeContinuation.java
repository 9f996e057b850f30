package unnamed;

public final class SuspendInvokeContinuation extends ContinuationBase {
    public Object spilledValue;
    public int label;
    public FlowCollector collector;
    public final CollectingFlow owner;
    public Object result;

    public SuspendInvokeContinuation(CollectingFlow owner, ContinuationContext continuationContext) {
        super(continuationContext);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets collect tell a resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
