package unnamed;

import java.util.List;

/**
 * Two lists read as one: head's elements, then tail's.
 */
public final class ConcatenatedList {
    public final List head;
    public final List tail;

    public ConcatenatedList(List head, List tail) {
        this.head = head;
        this.tail = tail;
    }
}
