/*
 * Holds the suspension state of a coroutine that calls CollectorWrapper.emit. On resumption it
 * stores the incoming result and calls emit again with itself as the continuation, so emit can
 * pick up from the saved label.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorEmitContinuation extends ContinuationBase {
    public Object result;
    public final CollectorWrapper collector;
    public int label;
    public FlowCollector frame;

    public CollectorEmitContinuation(CollectorWrapper collector, ContinuationContext continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The value argument is null because emit is expected to resume from this continuation's
        // saved state instead.
        return this.collector.emit(null, this);
    }
}
