/*
 * Pairs a key with its own new ValueStore and a disposable flag, and gives value-style equals,
 * hashCode and toString over those fields.
 */
package unnamed;

public final class CacheEntry {
  /**
   * Must be non-null, because equals and hashCode call methods on it directly.
   */
  public final Object key;
  public final ValueStore store;
  public boolean disposable;

  public CacheEntry(Object key) {
    ValueStore valueStore = new ValueStore();
    this.key = key;
    this.store = valueStore;
    this.disposable = false;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CacheEntry obj)) {
      return false;
    }
    // Stores are compared by identity, so entries with equal keys still differ unless they hold
    // the same ValueStore instance.
    return this.key.equals(obj.key) && this.store == obj.store && this.disposable == obj.disposable;
  }

  public final int hashCode() {
    // refCount is always 0
    return Boolean.hashCode(this.disposable) + ((Integer.hashCode(0) + ((this.store.hashCode() + (this.key.hashCode() * 31)) * 31)) * 31);
  }

  public final String toString() {
    return "Entry(key=" + this.key + ", store=" + this.store + ", refCount=0, isDisposable=" + this.disposable + ")";
  }
}
