package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks a linked map from its head to the entry that was its tail when the walk began.
 */
public final class EntryIterator implements Iterator<Map.Entry> {
    public MapNode expectedEnd;
    public MapNode nextNode;

    @Override
    public boolean hasNext() {
        return nextNode != null;
    }

    @Override
    public Map.Entry next() {
        MapNode result = nextNode;
        if (result == null) {
            throw new NoSuchElementException();
        }
        nextNode = result == expectedEnd ? null : result.next;
        return result;
    }
}
