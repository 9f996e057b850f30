package unnamed;

public abstract class CurrentThreadContext {
    public static final ThreadLocal<ThreadContext> threadLocal = new ThreadLocal<>();

    public static ThreadContext current() {
        ThreadLocal<ThreadContext> local = threadLocal;
        ThreadContext threadContext = local.get();
        if (threadContext == null) {
            ThreadContext created = new ThreadContextImpl(Thread.currentThread());
            local.set(created);
            return created;
        }
        return threadContext;
    }
}
