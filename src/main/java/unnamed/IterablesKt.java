/*
 * Iterable helpers for reading the first or last element and for trimming a list by predicate and
 * index range.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public abstract class IterablesKt {
    /**
     * Returns the string default when the collection is empty, otherwise the first element in
     * iteration order.
     */
    public static Object firstOrDefault(AbstractCollection abstractCollection, String str) {
        Iterator it = abstractCollection.iterator();
        return it.hasNext() ? it.next() : str;
    }

    /**
     * Lists and sorted sets are answered directly, and other iterables are walked to the end. An
     * empty list goes to Checks.throwNoSuchElement, and an empty plain iterable fails in its first
     * next call.
     */
    public static Object last2(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return AnchorNames.fromEnd(1, list);
            }
            Checks.throwNoSuchElement();
            return null;
        }
        if (iterable instanceof SortedSet) {
            return ((SortedSet) iterable).last();
        }
        Iterator it = iterable.iterator();
        Object obj = null;
        do {
            obj = it.next();
        } while (it.hasNext());
        return obj;
    }

    /**
     * First drops matching elements above end, walking downward so lower indexes stay valid, then
     * removes every index from end-1 down to start. Example: with size 6, start 1 and end 3,
     * indexes 5 and 4 are tested, then 2 and 1 are removed, and index 3 is untouched.
     */
    public static void removeRangeWhere(List list, Predicate<Object> predicate, int start, int end) {
        for (int size = list.size() - 1; size > end; size--) {
            if (predicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int index = end - 1; index >= start; index--) {
            list.remove(index);
        }
    }
}
