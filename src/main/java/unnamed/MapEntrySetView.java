/*
 * Presents a Set of map entries over one backing store, chosen by kind: 0 a ListStorage, 1 a
 * TreeStore, 2 an ArrayStore, 3 a SliceStore for size with a SetIterator over this set, 4 a
 * HashStore, and any other kind a SortedStore. Kinds 1 and 5 write add, remove and clear through
 * to their store, kinds 1, 4 and 5 answer contains with a key lookup, kind 2 rejects additions,
 * and every other case falls back to AbstractSet and AbstractCollection, which add by throwing and
 * contain, remove and clear by walking the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySetView extends AbstractSet {
    public final byte kind;
    public final Object mapData;

    public MapEntrySetView(Object mapData, byte kind) {
        super();
        this.kind = kind;
        this.mapData = mapData;
    }

    @Override
    public boolean add(Object e) {
        switch (kind) {
            case 1:
                Map.Entry e1 = (Map.Entry) e;
                if (contains(e1)) {
                    return false;
                }
                ((TreeStore) mapData).put((Comparable) e1.getKey(), e1.getValue());
                return true;
            case 2:
                Map.Entry e2 = (Map.Entry) e;
                // The cast runs first, so a non-entry gives ClassCastException rather than
                // UnsupportedOperationException.
                throw new UnsupportedOperationException();
            case 5:
                Map.Entry e5 = (Map.Entry) e;
                if (contains(e5)) {
                    return false;
                }
                ((SortedStore) mapData).put((Comparable) e5.getKey(), e5.getValue());
                return true;
            default:
                // AbstractCollection.add throws UnsupportedOperationException, so these kinds
                // cannot be added to.
                return super.add(e);
        }
    }

    @Override
    public boolean addAll(Collection c) {
        switch (kind) {
            case 2:
                throw new UnsupportedOperationException();
            default:
                return super.addAll(c);
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 1:
                ((TreeStore) mapData).clear();
                break;
            case 5:
                ((SortedStore) mapData).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object a) {
        switch (kind) {
            case 4:
                Map.Entry e4 = (Map.Entry) a;
                Object key0 = e4.getKey();
                Object value0 = ((HashStore) mapData).get(key0);
                Object b0 = e4.getValue();
                return (value0 == b0 || (value0 != null && value0.equals(b0)));
            case 1:
                Map.Entry e1 = (Map.Entry) a;
                Object key = e1.getKey();
                Object value = ((TreeStore) mapData).get(key);
                Object b1 = e1.getValue();
                return (value == b1 || (value != null && value.equals(b1)));
            case 5:
                Map.Entry e5 = (Map.Entry) a;
                Object key2 = e5.getKey();
                Object value2 = ((SortedStore) mapData).get(key2) ;
                Object b2 = e5.getValue();
                return (value2 == b2 || (value2 != null && value2.equals(b2)));
            default:
                return super.contains(a);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 4:
                HashStore iteratableMapEntries = (HashStore) mapData;
                return new KeyIterator(iteratableMapEntries);
            case 2:
                return new KeyIterator((ArrayStore) mapData);
            case 1:
                return new EntryIterator((TreeStore) mapData, (byte) 0);
            default:
                return new EntryIterator((SortedStore) mapData, (byte) 1);
            case 0:
              return new MapEntryIterator((ListStorage) mapData);
            case 3:
                return new SetIterator(this, (byte) 0);
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (kind) {
            case 1:
                Map.Entry e1 = (Map.Entry) o;
                if (contains(e1)) {
                    ((TreeStore) mapData).remove(e1.getKey());
                    return true;
                }
                return false;
            case 5:
                Map.Entry e5 = (Map.Entry) o;
                if (contains(e5)) {
                    ((SortedStore) mapData).remove(e5.getKey());
                    return true;
                }
                return false;
            default:
                return super.remove(o);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 4:
                return ((HashStore) mapData).count;
            case 2:
                return ((ArrayStore) mapData).count;
            case 1:
                return ((TreeStore) mapData).size();
            default:
                return ((SortedStore) mapData).size();
            case 0:
              return ((ListStorage) mapData).count;
            case 3:
                return ((SliceStore) mapData).count;
        }
    }
}
