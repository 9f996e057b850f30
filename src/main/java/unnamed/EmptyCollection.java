/*
 * An always-empty string collection: every query answers as an empty collection would, additions
 * and removals change nothing and return false, and printing gives []. clear does not touch
 * elements; it removes the calling thread's value from a thread-local holder shared by all
 * instances.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class EmptyCollection implements StringCollection, StringAppender {
    public static final ThreadLocal localHolder = new ThreadLocal();
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public final void appendTo(StringBuilder sb) {
        ThreadContext context = (ThreadContext) localHolder.get();
        sb.append("[]");
    }

    @Override
    public final boolean add(Object element) {
        // The cast means a non-String element throws ClassCastException before false is returned.
        String s = (String) element;
        return false;
    }

    @Override
    public final boolean addAll(Collection c) {
        return false;
    }

    @Override
    public final void clear() {
        // Only the calling thread's value in localHolder is removed; other threads keep theirs.
        localHolder.remove();
    }

    @Override
    public final boolean contains(Object object) {
        ThreadContext context = (ThreadContext) localHolder.get();
        return false;
    }

    @Override
    public final boolean containsAll(Collection c) {
        // Any collection contains all of an empty one, so only an empty argument gives true.
        if (c.isEmpty()) {
            return true;
        }
        ThreadContext context = (ThreadContext) localHolder.get();
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Even another empty StringCollection gets false here; only the same instance is equal.
        if (object != null && (object instanceof StringCollection)) {
            ThreadContext context = (ThreadContext) localHolder.get();
        }

        return false;

    }


    @Override
    public final int hashCode() {
        ThreadContext context = (ThreadContext) localHolder.get();

        // Evaluates to 31.
        return 1 * 31 + 0;
    }


    @Override
    public final boolean isEmpty() {
        ThreadContext context = (ThreadContext) localHolder.get();
        return true;
    }

    @Override
    public final Iterator iterator() {
        ThreadContext context = (ThreadContext) localHolder.get();
        return Collections.EMPTY_LIST.iterator();
    }

    @Override
    public final boolean remove(Object object) {
        return false;
    }

    @Override
    public final boolean removeAll(Collection c) {
        return false;
    }

    @Override
    public final boolean retainAll(Collection c) {
        return false;
    }

    @Override
    public final int size() {
        ThreadContext context = (ThreadContext) localHolder.get();
        return 0;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ThreadContext context = (ThreadContext) localHolder.get();
        final int length = array.length;
        // Per the Collection contract, the slot after the last element is set to null when the
        // array has room; with zero elements that is index 0, and the caller's array is returned
        // without allocating.
        if (length > 0) {
            array[0] = null;
        }
        return array;
    }

    @Override
    public final String toString() {
        ThreadContext context = (ThreadContext) localHolder.get();
        return "[]";
    }

    @Override
    public final Object[] toArray() {
        ThreadContext context = (ThreadContext) localHolder.get();
        return ArrayConstants.EMPTY_OBJECTS;
    }
}
