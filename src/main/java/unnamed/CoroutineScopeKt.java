package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public abstract class CoroutineScopeKt {
    public static final ContextScope contextScope(CoroutineContext context) {
        // The context is kept unchanged when it has a Job. Otherwise a new Job is added.
        return new ContextScope(context.get(Job.Key) != null ? context : context.plus(JobKt.Job((Job) null)));
    }

    public static final ContextScope newDefaultScope() {
        Job job = SupervisorKt.SupervisorJob((Job) null);
        CoroutineContext context = job.plus(Dispatchers.getMain());
        return new ContextScope(context);
    }

    public static void cancelScope(CoroutineScope scope) {
        // Uses the same key, Job.Key, as contextScope. A null lookup takes the else branch, which
        // reports the scope.
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(null);
        } else {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
        }
    }

    public static final Object runBlocking(Function2 block, Continuation continuation) {
        ScopeCoroutine coSBlocking = new ScopeCoroutine(continuation.getContext(), continuation);
        return UndispatchedKt.startUndispatchedOrReturn(coSBlocking, coSBlocking, block);
    }
}
