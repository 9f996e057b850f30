/*
 * Static list helpers for bulk adding from any iterable, in-place removal of elements matching a
 * predicate, and removing the first or last element. removeAllWhere chooses between iterator
 * removal and index-based compaction, depending on whether the list supports random access.
 * removeFirst and removeLast throw NoSuchElementException on an empty list, while dropLast does
 * nothing then.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableIterable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public abstract class CollectionsKt {
    public static void addAllTo(Iterable iterable, AbstractCollection abstractCollection) {
        // Forces a NullPointerException for a null iterable before anything is added.
        iterable.getClass();
        // Collections go through a single addAll; other iterables are copied element by element.
        if (iterable instanceof Collection) {
            abstractCollection.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            abstractCollection.add(it.next());
        }
    }

    public static void removeAllWhere(List list, Function1 executionContext) {
        list.getClass();
        // Lists without random access use their iterator, so each match is removed in place as it
        // is found.
        if (!(list instanceof RandomAccess)) {
            // A Kotlin read-only mapped list cannot support iterator removal, so it is rejected
            // with a cast exception before any element is tested.
            if ((list instanceof KMappedMarker) && !(list instanceof KMutableIterable)) {
                TypeIntrinsics.throwCce(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((Boolean) executionContext.invoke(it.next())).booleanValue()) {
                    it.remove();
                }
            }
            return;
        }
        // Compact the kept elements to the front, then trim the tail.
        int lastIndex = list.size() - 1;
        int newSize = 0;
        if (lastIndex >= 0) {
            int readIndex = 0;
            int writeIndex = 0;
            while (true) {
                // Each element is tested exactly once, and kept ones are copied down to
                // writeIndex. Example: for [a,b,c,d] removing b and d, a stays at 0 and c is
                // written to 1, ending with writeIndex 2.
                Object obj = list.get(readIndex);
                if (!((Boolean) executionContext.invoke(obj)).booleanValue()) {
                    if (writeIndex != readIndex) {
                        list.set(writeIndex, obj);
                    }
                    writeIndex++;
                }
                if (readIndex == lastIndex) {
                    break;
                } else {
                    readIndex++;
                }
            }
            newSize = writeIndex;
        }
        // Tail entries are removed from the end back to newSize, last first, so no element shifts.
        // In the example, indexes 3 and 2 go, leaving [a,c].
        if (newSize < list.size()) {
            int removeIndex = list.size() - 1;
            if (newSize <= removeIndex) {
                while (true) {
                    list.remove(removeIndex);
                    if (removeIndex == newSize) {
                        break;
                    } else {
                        removeIndex--;
                    }
                }
            }
        }
    }

    /**
     * Removes from the front, shifting all remaining elements down by one.
     */
    public static Object removeFirst(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            return arrayList.remove(0);
        }
        throw new NoSuchElementException("List is empty.");
    }

    public static Object removeLast(List list) {
        list.getClass();
        if (!list.isEmpty()) {
            return list.remove(list.size() - 1);
        }
        throw new NoSuchElementException("List is empty.");
    }

    /**
     * Unlike removeLast, an empty list is left alone without an exception.
     */
    public static void dropLast(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        arrayList.remove(arrayList.size() - 1);
    }
}
