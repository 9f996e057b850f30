/*
 * Read-only list iterator over a List whose size is fixed when the iterator is created; a cursor
 * moves between elements. next and previous read through elementAt, and add and set are
 * unsupported.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListItr extends BaseIterator implements ListIterator {
    public final List list;
    /**
     * Position between elements, from 0 to size inclusive. next reads at cursor and then
     * increments; previous decrements and then reads.
     */
    public int cursor;
    /**
     * The size is captured once, so elements appended later are never reached; if the list
     * shrinks, list.get may throw.
     */
    public final int size;

    public ListItr(List list, int index) {
        super((byte)1);
        this.list = list;
        int size = this.list.size();
        if (0 <= index && index <= size) {
            this.cursor = index;
        } else {
            // A 3-element list allows index 0 to 3. Index 3 starts at the end, and index 4 fails
            // with "index: 4, size: 3".
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public int nextIndex() {
        return this.cursor;
    }

    @Override
    public int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public Object next() {
        if (this.hasNext()) {
            return this.elementAt(this.cursor++);
        } else {
            // null is returned only if this call returns instead of throwing.
            Checks.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.cursor);
        } else {
            Checks.throwNoSuchElement();
            return null;
        }
    }

    public Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
