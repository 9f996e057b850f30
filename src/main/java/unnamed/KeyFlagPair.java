/*
 * Immutable value pair of an EntryKey and a boolean; equals and hashCode both use both fields, and
 * a null key makes either one throw NullPointerException.
 */
package unnamed;

public final class KeyFlagPair {

    public final EntryKey key;
    public final boolean flag;

    public KeyFlagPair(EntryKey key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyFlagPair) {
            KeyFlagPair that = (KeyFlagPair) obj;
            return that.key.equals(this.key) &&
                    that.flag == this.flag;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (key.hashCode() ^ 0xf4243) * 1000003 ^
                Boolean.valueOf(flag).hashCode();
    }

}
