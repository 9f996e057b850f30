package unnamed;

public final class ResumableContinuation extends AbstractContinuation {

    public Object result;
    public int resultState;

    public ContextState flowCollector;
    public ExecutionContext store;
    public ContextHolder2 continuation;
    public String key;

    public final ContextState stateMachine;


    public ResumableContinuation(ContextState stateMachine, AbstractContinuation intercepted) {
        super(intercepted);
        this.stateMachine = stateMachine;
    }


    @Override
    public final Object resumeWith(Object o) {
        this.result = o;
        // Sets the sign bit, keeping the other bits, to mark that a result arrived before the
        // state machine is re-entered.
        this.resultState |= Integer.MIN_VALUE;
        // Passing this continuation lets the state machine read result and resultState.
        Object result = this.stateMachine.process(null, null, this);

        return result;
    }

}
