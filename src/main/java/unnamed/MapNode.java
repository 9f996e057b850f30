package unnamed;

import java.util.Map;

/**
 * An entry of a linked map: key, value and the entries before and after it.
 */
public final class MapNode implements Map.Entry {
    public final EntryKey key;
    public final EntryValue value;
    public MapNode next;
    public MapNode previous;

    public MapNode(EntryKey key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapNode)) {
            return false;
        }
        MapNode other = (MapNode) obj;
        return key.equals(other.key) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
