/*
 * Continuation object for a suspending call on ConstraintTrackingWorker: it keeps the worker, a
 * label and the last result, and resumes by handing itself to the worker's c method.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerContinuation extends ContinuationBase {
    public final ConstraintTrackingWorker worker;
    public WorkerContinuation(ConstraintTrackingWorker $outer, ContinuationBase $completion) {
        super($completion);
        this.worker = $outer;
    }
    public WorkerState continuation;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The result is stored and the sign bit of label set before c receives this continuation.
        this.label |= Integer.MIN_VALUE;
        return (Object)this.worker.c(this);
    }
}
