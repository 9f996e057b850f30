/*
 * Serves as a coroutine context key identified by the ThreadLocal it wraps. Two keys are equal
 * when their ThreadLocals are equal, so lookups match per ThreadLocal.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalKey implements CoroutineContext.Key {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        boolean result = false;
        if (other instanceof ThreadLocalKey) {
            ThreadLocalKey other2 = (ThreadLocalKey) other;
            if (this.threadLocal.equals(other2.threadLocal)) result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Delegated so the hash stays consistent with equals; a null ThreadLocal throws
        // NullPointerException here and in equals.
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
