/*
 * Insertion-ordered chain of key/value nodes linked both ways from head to tail, with a running
 * size. Equality, hashing and text are all computed by walking entries through iterator(). Each
 * iterator made is recorded as a weak key, so the map does not keep it alive.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedMapCollection implements Iterable {

    public final WeakHashMap iterators;

    public MapNode head;

    public int size = 0;

    public MapNode tail;

    public LinkedMapCollection() {
        this.iterators = new WeakHashMap<>();
    }

    /**
     * Linear search with key.equals, so each put costs time proportional to size. An existing key
     * keeps its old value and that value is returned; a new key is appended at the tail and null
     * is returned.
     */
    public final Object put(EntryKey key, EntryValue value) {
        MapNode found = null;

        for (MapNode current = this.head; current != null; current = current.next) {
            if (current.key.equals(key)) {
                found = current;
                break;
            }
        }

        if (found != null) {
            return found.value;
        }

        MapNode newNode = new MapNode(key, value);

        this.size++;

        MapNode oldTail = this.tail;

        // An empty chain has no tail, so the first node becomes both head and tail.
        if (oldTail != null) {
            oldTail.next = newNode;
            newNode.previous = oldTail;
            this.tail = newNode;
        } else {
            this.head = newNode;
            this.tail = newNode;
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LinkedMapCollection)) {
            return false;
        }

        LinkedMapCollection other = (LinkedMapCollection) obj;
        int size = this.size;

        // Different sizes rule out equality before any entries are walked.
        if (size != other.size) {
            return false;
        }

        Iterator<Map.Entry> iterator = iterator();
        Iterator<Map.Entry> otherIterator = other.iterator();

        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry entry = iterator.next();
            Map.Entry otherEntry = otherIterator.next();
            // Entries are compared pairwise in order, so two collections holding the same entries
            // in different orders are not equal.
            if ((entry == null) ? (otherEntry != null) : !entry.equals(otherEntry)) {
                return false;
            }
        }

        // Equal only if both iterators run out together.
        return !(iterator.hasNext() || otherIterator.hasNext());
    }

    @Override
    public int hashCode() {

        // Summing entry hashes ignores order, so collections that are equal under equals always
        // produce the same hash.
        int hash = 0;
        for (Iterator<Map.Entry> iterator = iterator(); iterator.hasNext(); ) {
            hash += iterator.next().hashCode();
        }

        return hash;
    }

    @Override
    public Iterator<Map.Entry> iterator() {

        MapNode head = this.head;
        MapNode tail = this.tail;

        EntryIterator iterator = new EntryIterator();
        // The iterator starts at the current head and is given the current tail as its end.
        iterator.expectedEnd = tail;
        iterator.nextNode = head;
        // The value is unused; only the weak key matters.
        this.iterators.put(iterator, false);

        return iterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        Iterator<Map.Entry> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            // The separator goes only between entries, so two entries print as "[a, b]" and an
            // empty chain prints as "[]".
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
