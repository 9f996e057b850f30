/*
 * An androidx SimplePool whose release and acquire run under one private lock, so several threads
 * can share the pool.
 */
package unnamed;

import androidx.core.util.Pools;

public final class SynchronizedCache extends Pools.SimplePool {
    public final Object lock;

    public SynchronizedCache(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override // Pools.SimplePool
    public final boolean release(Object obj) {
        // Calling getClass on null throws NullPointerException, so null objects are rejected
        // before the lock is taken.
        obj.getClass();
        boolean offered = false;
        synchronized (this.lock) {
            // The result is false when the pool is already full; the object is then simply not
            // kept.
            if (super.release(obj)) {
                offered = true;
            }
        }
        return offered;
    }

    @Override // Pools.SimplePool
    public final Object acquire() {
        Object poll;
        synchronized (this.lock) {
            // Returns null when the pool is empty, so callers must be ready to create a new
            // object.
            poll = super.acquire();
        }
        return poll;
    }
}
