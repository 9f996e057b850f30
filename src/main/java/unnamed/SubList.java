/*
 * Presents a window of a parent ReadOnlyList, shifting every index by offset and sharing the
 * parent's backing array, whose start and end it reports relative to the parent's arrayStart. A
 * nested sublist is bounds-checked against this window and then requested from the parent with
 * offset added: subList(1, 3) on a window at offset 5 asks the parent for 6 to 8.
 */
package unnamed;

import com.google.common.base.Preconditions;

/** Implements {@link ReadOnlyList#subList(int, int)}. */
public final class SubList extends ReadOnlyList {

  @Override
  public final Object[] internalArray() {
    return parent.internalArray();
  }

  @Override
  public final int arrayStart() {
    return parent.arrayStart() + this.offset;
  }

  @Override
  public final int arrayEnd() {
    return parent.arrayStart() + this.offset + this.length;
  }

  @Override
  public final ReadOnlyList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
    int realOffset = this.offset;
    return parent.subList(fromIndex + realOffset, toIndex + realOffset);
  }

  @Override
  public final Object get(int i) {
    Preconditions.checkElementIndex(i, this.length);
    return parent.get(i + this.offset);
  }

  @Override
  public final int size() {
    return this.length;
  }

  public final ReadOnlyList parent;
  public final transient int offset;
  public final transient int length;

  public SubList( ReadOnlyList list, int i, int j ) {
    this.parent = list;
    this.offset = i;
    this.length = j;
  }
}
