package unnamed;

/**
 * A fixed map over an array of alternating keys and values.
 */
public final class ImmutableMap {
    public final Object[] entries;
    public final byte kind;

    public ImmutableMap(Object[] entries, byte kind) {
        this.entries = entries;
        this.kind = kind;
    }

    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    public final Object get(Object key) {
        for (int i = 0; i + 1 < entries.length; i += 2) {
            if (entries[i].equals(key)) {
                return entries[i + 1];
            }
        }
        return null;
    }
}
