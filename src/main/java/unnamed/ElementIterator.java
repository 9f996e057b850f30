/*
 * Iterates one BuilderMap by slot index, yielding entry references, keys or values by mode. Each
 * next() first runs checkModCount against the snapshot taken at construction, then takes the slot
 * at nextIndex, records it as lastReturned and calls skipInvalid. The index and table state are
 * inherited from BufferIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends BufferIterator implements Iterator, LineSource
{
    /**
     * 0 yields MapEntryRef objects, 1 yields keys, and any other value yields values.
     */
    public final byte mode;

    public ElementIterator(final BuilderMap map, final byte mode) {
        super(0);
        this.mode = mode;
        this.table = map;
        // -1 means nothing has been returned yet.
        this.lastReturned = -1;
        // Snapshot that checkModCount compares with the map's count on every next().
        this.expectedModCount = map.modCount;
        // Runs before the first next(), so iteration does not simply start at index 0.
        this.skipInvalid();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                this.checkModCount();
                final int nextIndex = this.nextIndex;
                final BuilderMap table = (BuilderMap)this.table;
                Object o = null;
                if (nextIndex < table.length) {
                    this.nextIndex = nextIndex + 1;
                    this.lastReturned = nextIndex;
                    // The entry keeps the map and slot index rather than a copy of key and value.
                    o = new MapEntryRef(table, nextIndex);
                    this.skipInvalid();
                } else {
                    // Past the end, nextIndex stays put and ErrorThrowers.throwNoSuchElement is
                    // called.
                    ErrorThrowers.throwNoSuchElement();
                }
                return o;
            }

            case 1: {
                this.checkModCount();
                final int nextIndex2 = this.nextIndex;
                final BuilderMap table2 = (BuilderMap)this.table;
                Object o = null;
                if (nextIndex2 < table2.length) {
                    this.nextIndex = nextIndex2 + 1;
                    this.lastReturned = nextIndex2;
                    o = table2.keysArray[nextIndex2];
                    this.skipInvalid();
                } else {
                    ErrorThrowers.throwNoSuchElement();
                }
                return o;
            }

            default: {
                this.checkModCount();
                final int nextIndex3 = this.nextIndex;
                final BuilderMap table3 = (BuilderMap)this.table;
                Object o = null;
                if (nextIndex3 < table3.length) {
                    this.nextIndex = nextIndex3 + 1;
                    this.lastReturned = nextIndex3;
                    final Object[] values = table3.valuesArray;
                    // getClass() raises NullPointerException if the map has no values array.
                    values.getClass();
                    o = values[this.lastReturned];
                    this.skipInvalid();
                } else {
                    ErrorThrowers.throwNoSuchElement();
                }
                return o;
            }
        }
    }
}
