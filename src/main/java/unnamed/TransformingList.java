/*
 * A sequential List view over a delegate list whose elements are passed through a Guava Function
 * by TransformingListIterator. Size, emptiness and range removal go straight to the delegate, so
 * removing a range changes the backing list.
 */
package unnamed;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class TransformingList extends AbstractSequentialList implements Serializable {
  public final List delegate;
  public final Function transformer;

  public TransformingList(List delegate, Function transformer) {
    this.delegate = Objects.requireNonNull(delegate);
    this.transformer = transformer;
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public ListIterator listIterator(final int index) {
    // The returned iterator wraps the delegate's iterator at the same index.
    return new TransformingListIterator(this, delegate.listIterator(index), (byte) 1);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    delegate.subList(fromIndex, toIndex).clear();
  }

  @Override
  public int size() {
    return delegate.size();
  }
}
