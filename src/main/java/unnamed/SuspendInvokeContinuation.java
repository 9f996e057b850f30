/*
 * Continuation for a flow's collect call: on resumption it stores the result, sets the sign bit of
 * label and calls collect again with itself as the continuation, so the suspended call picks up
 * from its saved label.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendInvokeContinuation extends ContinuationBase {
    public Object spilledValue;
    public int label;
    public FlowCollector collector;
    public final Flow owner;
    public Object result;

    public SuspendInvokeContinuation(Flow owner, ContinuationContext continuationContext) {
        super(continuationContext);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
