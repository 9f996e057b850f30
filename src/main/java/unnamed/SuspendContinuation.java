/*
 * Suspension frame for execute on a SuspendTarget. On resume it stores the result, sets the top
 * bit of state and calls execute again with null and this frame.
 */
package unnamed;

public final class SuspendContinuation
	extends ContinuationBase {
	public final SuspendTarget owner;
	public Object result;
	public int state;

	public SuspendContinuation(SuspendTarget target, ContinuationContext context) {
		super(context);
		this.owner = target;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.state |= Integer.MIN_VALUE;
		return this.owner.execute(null, this);
	}
}
