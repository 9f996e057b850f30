/*
 * One cursor object serves two roles, depending on what table holds. Over an AbstractMap2 it walks
 * slots, skips removed ones and checks modCount before it removes an entry. Over a ByteBuffer,
 * expectedModCount is used as a length and lastReturned as a base offset for reading shorts.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class BufferIterator {

    public int expectedModCount;
    public int lastReturned;
    public int nextIndex;
    public Object table;

    public BufferIterator() {
        // The first construction through this constructor creates the shared static
        // ConfigValue.cache, and later instances reuse it.
        if (ConfigValue.cache == null) {
            ConfigValue.cache = new ConfigValue((byte) 20, false);
        }
    }

    public int getShortAt(int i) {
        // Indexes are relative to lastReturned: with offset 10, getShortAt(2) reads the short at
        // bytes 12 and 13, and any i at or past expectedModCount yields 0.
        if (i < this.expectedModCount) {
            return ((ByteBuffer) this.table).getShort(this.lastReturned + i);
        }
        return 0;
    }

    public void checkModCount() {
        if (((AbstractMap2) this.table).modCount == this.expectedModCount) {
            return;
        }
        Preconditions3.failConcurrent();
    }

    // Skips slots whose key meta marks them as removed.
    public void advanceCursor() {
        // A negative keyMeta entry marks a removed slot, so the cursor stops only on a live slot
        // or at size.
        for (; this.nextIndex < ((AbstractMap2) this.table).size && ((AbstractMap2) this.table).keyMeta[this.nextIndex] < 0; this.nextIndex++) {
        }
    }

    public boolean hasNext() {
        return this.nextIndex < ((AbstractMap2) this.table).size;
    }

    public void remove() {
        AbstractMap2 abstractMap2 = (AbstractMap2) this.table;
        checkModCount();
        // lastReturned is -1 when there is no current element, either before next() or after a
        // remove.
        if (this.lastReturned != -1) {
            abstractMap2.prepareRemove();
            abstractMap2.removeAt(this.lastReturned);
            this.lastReturned = -1;
            // The removal changes modCount, so the expected value is resynced to keep the next
            // checkModCount from failing.
            this.expectedModCount = abstractMap2.modCount;
            return;
        }
        MultiHandler.throwIllegalState("Call next() before removing element from the iterator.");
    }

    public BufferIterator(int i) {
    }
}
