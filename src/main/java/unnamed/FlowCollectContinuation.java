/*
 * Suspension frame for a collect call on the owning Flow. On resume it stores the result, sets the
 * top bit of state and calls collect again with a null collector and this frame.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectContinuation
	extends ContinuationBase {
	public final Flow owner;
	public Object result;
	public int state;
	public FlowCollector emitter;
	public Flow collector;

	public FlowCollectContinuation(Flow stage, ContinuationContext continuationContext) {
		super(continuationContext);
		this.owner = stage;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.state |= Integer.MIN_VALUE;
		return this.owner.collect(null, this);
	}
}
