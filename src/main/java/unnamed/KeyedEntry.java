package unnamed;

/**
 * Immutable pair of an index and a key; both fields are final.
 */
public class KeyedEntry implements IndexedEntry{
    public final Object key;
    public final int index;

    public KeyedEntry(int index, Object key) {
        this.key = key;
        this.index = index;
    }

    @Override
    public IndexedEntry a() {
        // Always returns null; this entry never yields a further IndexedEntry.
        return null;
    }

    @Override
    public final int b() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
