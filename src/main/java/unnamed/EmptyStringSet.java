/*
 * Every mutator returns false without changing anything, so callers always see that no change
 * happened; the base class is built with 0.
 */
package unnamed;

import java.util.Collection;

// A string set that rejects every change and reports no element as present.
public final class EmptyStringSet extends StringSetBase {
    @Override
    public final boolean add(Object obj) {
        // The cast still runs, so a non-String argument throws ClassCastException instead of
        // returning false.
        String str = (String) obj;
        return false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return false;
    }

    /**
     * Returns false for any string, null included.
     */
    @Override
    public final boolean contains(String str) {
        return false;
    }

    @Override
    public final boolean remove(Object obj) {
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return false;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return false;
    }

    public EmptyStringSet() {
        super(0);
    }
}
