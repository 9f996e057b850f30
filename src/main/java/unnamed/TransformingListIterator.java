package unnamed;

import java.util.ListIterator;

/**
 * A list iterator over a TransformingList's delegate: each element it gives is passed through the
 * list's transformer. Elements can't be set or added.
 */
public final class TransformingListIterator implements ListIterator {
    public final TransformingList list;
    public final ListIterator delegate;
    public final byte kind;

    public TransformingListIterator(TransformingList list, ListIterator delegate, byte kind) {
        this.list = list;
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return list.transformer.apply(delegate.next());
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return list.transformer.apply(delegate.previous());
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
