package unnamed;

public abstract class CoroutineScopeKt {
    public static final pi0 contextScope(oj0 context) {
        // The context is kept unchanged when R(v90.L) finds an element. Otherwise eb7.a() is added
        // through O.
        return new pi0(context.R(v90.L) != null ? context : context.O(eb7.a()));
    }

    public static final pi0 newDefaultScope() {
        oq4 job = xr1.a();
        yt0 dispatcher = g01.a;
        oj0 context = os6.c(job, an2.a);
        return new pi0(context);
    }

    public static void cancelScope(wj0 scope) {
        // Uses the same key, v90.L, as contextScope. A null lookup takes the else branch, which
        // reports the scope.
        g72 job = (g72) scope.getCoroutineContext().R(v90.L);
        if (job != null) {
            job.h(null);
        } else {
            sg1.u("Scope cannot be cancelled because it does not have a job: ", scope);
        }
    }

    public static final Object runBlocking(wo1 block, ui0 continuation) {
        q84 coSBlocking = new q84(continuation, continuation.j());
        return p46.i(coSBlocking, true, coSBlocking, block);
    }
}
