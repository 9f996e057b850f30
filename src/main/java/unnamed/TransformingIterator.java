/*
 * Walks nodes by asking computeNext for each successor, or adapts another iterator by passing each
 * element through transform, which by default returns a Map.Entry's value. The constructor used
 * fixes the mode for the iterator's whole life.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

// Kind 0 walks a chain of nodes; any other kind wraps an iterator and transforms its elements.
public abstract class TransformingIterator implements Iterator {
   public final byte kind;
   public Object delegate;

   public TransformingIterator(Iterator iterator) {
      this.kind = (byte)1;

      // Throws NullPointerException at once on a null iterator.
      iterator.getClass();
      this.delegate = iterator;
   }

   public Object transform(Object obj) {
      return ((Map.Entry)obj).getValue();
   }

   public final boolean hasNext() {
      switch(this.kind) {
         case 0:
            // A null current node marks the end, so a null start node gives an empty iteration.
            return this.delegate != null;
         default:
            return ((Iterator)this.delegate).hasNext();
      }
   }

   public final Object next() {
      switch(this.kind) {
         case 0:
            Object valueNode;
            if (this.hasNext()) {
               valueNode = this.delegate;
               // computeNext is called while delegate still holds the node being returned, and its
               // result then becomes the new current node.
               this.delegate = this.computeNext();
            } else {
               Checks.throwNoSuchElement();
               valueNode = null;
            }

            return valueNode;
         default:
            return this.transform(((Iterator)this.delegate).next());
      }
   }

   public final void remove() {
      switch(this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            ((Iterator)this.delegate).remove();
      }
   }

   public TransformingIterator(Object valueNode) {
      this.kind = (byte)0;
      this.delegate = valueNode;
   }

   public abstract Object computeNext();
}
