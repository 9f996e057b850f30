/*
 * Iterates a SimpleArrayMap by index and returns itself as the Map.Entry for the current position,
 * so an entry view is only valid until the next call. entryValid guards getKey, getValue,
 * setValue, equals and hashCode; next turns it on and remove turns it off. remove deletes at the
 * current index and moves both index and lastIndex back one, so the next call lands on the element
 * that shifted into the gap.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import java.util.Objects;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
  public boolean entryValid;
  public final SimpleArrayMap map;
  public int lastIndex;
  public int index;

  public MapEntryIterator(SimpleArrayMap map) {
    this.map = map;
    // lastIndex is the highest valid index; an empty map gives -1, so hasNext is false from the
    // start.
    this.lastIndex = map.size() - 1;
    this.index = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (this.entryValid) {
      if (o instanceof Map.Entry) {
        Map.Entry<?, ?> entry = (Map.Entry) o;
        if (Objects.equals(entry.getKey(), this.map.keyAt(this.index))
            && (Objects.equals(entry.getValue(), this.map.valueAt(this.index)))) {
          return true;
        }
      }
      return false;
    }
    Errors.raise("This container does not support retaining Map.Entry objects");
    return false;
  }

  @Override
  public final Object getKey() {
    if (this.entryValid) {
      return this.map.keyAt(this.index);
    }
    Errors.raise("This container does not support retaining Map.Entry objects");
    return null;
  }

  @Override
  public final Object getValue() {
    if (this.entryValid) {
      return this.map.valueAt(this.index);
    }
    Errors.raise("This container does not support retaining Map.Entry objects");
    return null;
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.lastIndex;
  }

  public final int hashCode() {
    if (this.entryValid) {
      int hash;
      int hash2;
      Object key = this.map.keyAt(this.index);
      Object value = this.map.valueAt(this.index);
      hash = key != null ? key.hashCode() : 0;
      hash2 = value != null ? value.hashCode() : 0;
      // XOR of the key and value hashes, as the Map.Entry hashCode contract defines, with a null
      // key or value hashing to 0.
      return hash ^ hash2;
    }
    Errors.raise("This container does not support retaining Map.Entry objects");
    return 0;
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
      Checks.throwNoSuchElement();
      return null;
    }
    this.index++;
    entryValid = true;
    return this;
  }

  @Override
  public final void remove() {
    if (this.entryValid) {
      this.map.removeAt(this.index);
      // Example: with five entries, removing at index 2 moves the old index 3 down to 2; index
      // becomes 1 and lastIndex 3, so next returns index 2 again.
      this.index--;
      this.lastIndex--;
      this.entryValid = false;
      return;
    }
    Errors.illegalState(null);
  }

  @Override
  public final Object setValue(Object value) {
    if (this.entryValid) {
      return this.map.setValueAt(this.index, value);
    }
    Errors.raise("This container does not support retaining Map.Entry objects");
    return null;
  }

  public final String toString() {
    return this.getKey() + "=" + this.getValue();
  }
}
