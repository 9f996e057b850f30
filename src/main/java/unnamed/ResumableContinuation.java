/*
 * Continuation for a suspending state machine: each resume stores the result, sets the sign bit of
 * resultState, and re-enters stateMachine.process with this object as its continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResumableContinuation extends ContinuationBase {

    public Object result;
    public int resultState;

    public ContextState flowCollector;
    public Function1 store;
    public Object continuation;
    public String key;

    public final ContextState stateMachine;


    public ResumableContinuation(ContextState stateMachine, ContinuationBase intercepted) {
        super(intercepted);
        this.stateMachine = stateMachine;
    }


    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // OR keeps the other bits, so a state of 2 becomes 0x80000002.
        this.resultState |= Integer.MIN_VALUE;
        return this.stateMachine.process(null, null, this);
    }

}
