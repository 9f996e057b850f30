package unnamed;

public final class SuspendContinuation2
	extends ContinuationBase {
	public final FlowStage owner;
	public Object result;
	public int state;
	public FlowEmitter emitter;
	public FlowStage collector;

	public SuspendContinuation2(FlowStage stage, ContinuationContext continuationContext) {
		super(continuationContext);
		this.owner = stage;
	}

	/**
	 * Saves the resumed value and sets the sign bit of state, then re-enters owner.collect with
	 * this continuation.
	 */
	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.state |= Integer.MIN_VALUE;
		return this.owner.collect(null, this);
	}
}
