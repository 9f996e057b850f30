/*
 * Hands out PoolItem slots from a growable array under the pool's monitor and counts how many are
 * in use. That count can be mirrored into a BufferCounter created on demand. acquire scans
 * round-robin from nextIndex and creates items lazily until one accepts allocate. release lowers
 * the count, calls free on the item, and resumes the ContinuationContexts it returns after the
 * lock is dropped.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectPool {

    /**
     * Null until getLimiter first runs. acquire and release update it only once it exists.
     */
    public BufferCounter limiter;
    public int inUseCount;
    public int nextIndex;
    public PoolItem[] items;

    public final PoolItem acquire() {
        int index;
        PoolItem item;
        PoolItem[] items;
        BufferCounter limiter;
        synchronized (this) {

            // grow the slot array when every slot is in use

            items = this.items;
            // The first acquire creates the array, which has 2 slots by default.
            if (items == null) {
                items = createItems();
                this.items = items;
            } else if (inUseCount >= items.length) {
                // Doubling keeps the length above the in-use count. For example, with 2 slots both
                // in use, the array becomes 4 slots: the old items are copied and slots 2 and 3
                // start out null.
                PoolItem[] copied = Arrays.copyOf(items, items.length * 2);
                this.items = copied;
                items = copied;
            }

            // find the next available (usually the element right after the last used one)

            index = nextIndex;

            while (true) {
                item = items[index];
                if (item == null) {
                    item = createItem();
                    items[index] = item;
                }

                // Wraps to the front, so with 4 slots index 3 moves to 0. nextIndex ends up as the
                // slot after the one taken.
                index++;
                if (index >= items.length) {
                    index = 0;
                }

                // The loop ends only when some item accepts allocation, and it keeps cycling
                // through slots until one does.
                if (item.allocate(this)) {
                    break;
                }
            }

            nextIndex = index;

            inUseCount++;
            limiter = this.limiter;
        }

        // The counter is updated outside the lock, using the reference read while the lock was
        // held.
        if (limiter != null) {
            limiter.increment(1);
        }

        return item;
    }

    /**
     * Called by {@link ObjectPool#acquire()} while holding the pool's lock.
     */
    public PoolItem createItem() {
        PoolEntry connection = new PoolEntry();
        // A fresh entry is marked with index -1.
        connection.index = -1;
        return connection;
    }

    /**
     * Called by {@link ObjectPool#acquire()} while holding the pool's lock.
     */
    public PoolItem[] createItems() {
        return new PoolEntry[2];
    }

    /**
     * Synchronized with {@link ObjectPool#acquire()}
     */
    public final void release(PoolItem item) {
        BufferCounter limiter;
        ContinuationContext[] continuations;
        synchronized (this) {
            inUseCount--;
            limiter = this.limiter;

            // Once nothing is in use, scanning starts again from slot 0.
            if (inUseCount == 0) {
                nextIndex = 0;
            }

            continuations = item.free(this);
        }

        // Continuations are resumed after the monitor is released, so resumed code does not run
        // while holding the pool lock. Null entries in the returned array are skipped.
        for (ContinuationContext continuation : continuations) {
            if (continuation != null) {
                continuation.resume(UnitResult.INSTANCE);
            }
        }

        if (limiter != null) {
            limiter.increment(-1);
        }
    }

    public final BufferCounter getLimiter() {

        BufferCounter limiter;
        synchronized (this) {
            limiter = this.limiter;
            if (limiter == null) {
                int inUseCount = this.inUseCount;
                // The new counter is seeded with the current in-use count so that later increments
                // from acquire and release keep it equal to that count.
                limiter = new BufferCounter(1, Integer.MAX_VALUE, lw.DROP_OLDEST);
                limiter.setValue(inUseCount);

                this.limiter = limiter;
            }
        }

        return limiter;
    }
}
