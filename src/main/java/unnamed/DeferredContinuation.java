/*
 * Resumes a suspended call: invokeSuspend stores the result and re-enters the runner with this
 * object.
 */
package unnamed;

public final class DeferredContinuation extends ContinuationBase {
    public int label;
    public ContextState block;
    public Object context;

    public boolean resumed;
    public Object result;
    public final ContextState runner;

    public DeferredContinuation(ContextState runner, ContinuationBase completion) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // This sets the top bit and keeps the low bits, so 0 becomes Integer.MIN_VALUE and 1
        // becomes MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.runner.execute(false, this);
    }
}
