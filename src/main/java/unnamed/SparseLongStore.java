/*
 * Declares operations over entries addressed by long message indices; the interface itself sets no
 * rules on order or range.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

    public interface SparseLongStore {
        void setPosition(long messageIndex);

        void clear();

        long getOffset(long messageIndex);

        boolean containsEntry(ItemValue feedRepository, long messageIndex);

        ImmutableList getEntry(long messageIndex);

        long getNextIndex(long index);
    }
