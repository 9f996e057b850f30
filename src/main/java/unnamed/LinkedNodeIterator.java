/*
 * Walks the LinkedEntry nodes of a LinkedEntryMap along next links, starting at head, and returns
 * the entries themselves. As a NodeRemovalObserver, it moves its cursor back when the current
 * entry is removed. The flag first means nothing has been returned yet, so next starts at head.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends NodeRemovalObserver
        implements Iterator<Object> {
    public boolean first;
    public LinkedEntry current;
    public final LinkedEntryMap list;

    public LinkedNodeIterator(final LinkedEntryMap head) {
        this.list = head;
        this.first = true;
    }

    @Override
    public final void onNodeRemoved(final LinkedEntry current) {
        // Step back so the iteration continues after the removed entry.
        if (current == this.current) {
            // If the removed entry has no previous entry, first becomes true again, and the next
            // call restarts at the map's head.
            this.first = (this.current = this.current.previous) == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.first) {
            return (this.list.head != null);
        }
        return (this.current != null) && (this.current.next != null);
    }

    @Override
    public final Object next() {
        LinkedEntry current;
        if (this.first) {
            this.first = false;
            current = this.current = this.list.head;
        } else {
            // After the last entry, current becomes null and next returns null instead of
            // throwing.
            current = this.current != null ? this.current.next : null;
            this.current = current;
        }
        return current;
    }
}
