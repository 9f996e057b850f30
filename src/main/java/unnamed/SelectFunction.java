/*
 * Select-clause registration for awaiting an AwaitableJob. If the job's state is not a
 * ScheduleHandle, that state becomes the holder's result right away. Otherwise the job is started
 * and gets a completion handler, whose disposable the holder keeps.
 */
package unnamed;

public final class SelectFunction extends FunctionAdapter implements TransitionCallback {
   public static final SelectFunction INSTANCE = new SelectFunction(3, AwaitableJob.class, "onAwaitInternalRegFunc", "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public SelectFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        AwaitableJob job = (AwaitableJob) p0;
        ResultHolder holder = (ResultHolder) p1;
        int mode = AwaitableJob.MODE;

        while (true) {
            Object result = job.getState();
            // A CompletionState is stored as it is; any other state is unwrapped first.
            if (!(result instanceof ScheduleHandle)) {
                Object value;
                if (result instanceof CompletionState) {
                    value = result;
                } else {
                    value = StateUnwrapper.unwrap(result);
                }

                holder.result = value;
            } else {
                // 启动失败时重试
                if (job.startInternal(result) < 0) {
                    continue;
                }
                holder.disposable = CompletionHandlers.invokeOnCompletion(job, new RegistrationAction(job, holder));
            }
            return UnitResult.INSTANCE;
        }
    }
}
