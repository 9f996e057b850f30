/*
 * Bidirectional list iterator over a ReadOnlyList that rejects add and set. The cursor sits
 * between elements: next returns the element at cursor and then advances, previous steps back and
 * then returns, so nextIndex is cursor and previousIndex is cursor - 1. The size is captured once
 * at construction and bounds all movement.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends BaseIterator implements ListIterator {
   public final ReadOnlyList list;
   public final int size;
   public int cursor;

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final Object elementAt(int index) {
      return this.list.get(index);
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   @Override
   public final Object next() {
      if(this.hasNext()) {
         return this.elementAt(this.cursor++);
      } else {
         Checks.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if(!this.hasPrevious()) {
         Checks.throwNoSuchElement();
         return null;
      } else {
         return this.elementAt(--this.cursor);
      }
   }

   @Override
   public final int previousIndex() {
      return this.cursor - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }

   public ReadOnlyListIterator(ReadOnlyList list, int index) {
      super((byte)7);
      int listSize = list.size();
      // An index equal to the size is allowed and starts past the end: for a 3-element list, index
      // 3 makes hasNext false and previous return element 2.
      if(index < 0 || index > listSize) {
         throw new IndexOutOfBoundsException("index: " + index + ", size: " + listSize);
      }

      this.size = listSize;
      this.cursor = index;
      this.list = list;
   }
}
