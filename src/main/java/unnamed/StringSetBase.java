package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A set of strings kept in a backing set.
 */
public abstract class StringSetBase extends AbstractSet {
    public final HashSet strings;

    public StringSetBase(int capacity) {
        this.strings = new HashSet(capacity);
    }

    public abstract boolean contains(String text);

    @Override
    public boolean contains(Object o) {
        return o instanceof String && contains((String) o);
    }

    @Override
    public Iterator iterator() {
        return strings.iterator();
    }

    @Override
    public int size() {
        return strings.size();
    }
}
