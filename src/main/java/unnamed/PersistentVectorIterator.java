/*
 * Walks selected positions of a ConcatenatedList, reading from the head list first and then the
 * tail. Each element is cast to the element type's Java class. The int given to the constructor
 * encodes both the first position and the gaps to the later ones. When no position is left, index
 * becomes -1 and hasNext turns false.
 */
package unnamed;

import java.util.List;
import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {
    public int bits;
    public final ElementType elementType;
    public int index;
    public final ConcatenatedList source;

    public PersistentVectorIterator(ConcatenatedList list, ElementType type, int i) {
        this.source = list;
        this.elementType = type;
        // The low five bits hold the first index, the bits above it the remaining steps
        this.index = i & 31;
        // For example, i = 130 gives index 2 and bits 130 >>> 7 = 1, so the iterator yields
        // positions 2 and 3 and then stops.
        this.bits = i >>> (this.index + 5);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        List head = this.source.head;
        int size = head.size();
        // Positions below the head size read from head. Higher positions read from tail at
        // position minus head size, so head size 4 and position 5 reads tail element 1.
        Object d = i >= size ? this.source.tail.get(i - size) : head.get(i);
        Object cast = this.elementType.javaClass.cast(d);
        if (this.bits != 0) {
            // Each set bit moves the index forward by its trailing zero count plus one. When no
            // bits remain, the iterator ends.
            int numberOfTrailingZeros = Integer.numberOfTrailingZeros(this.bits) + 1;
            this.bits >>>= numberOfTrailingZeros;
            this.index += numberOfTrailingZeros;
        } else {
            this.index = -1;
        }
        return cast;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
