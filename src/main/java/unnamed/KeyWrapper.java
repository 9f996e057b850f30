/*
 * Wraps the KeyHandle taken from an adapter's value, so that equality and hashing depend only on
 * that handle.
 */
package unnamed;

import java.util.Arrays;

public final class KeyWrapper {
    public final KeyHandle key;

    public KeyWrapper(ConnectionFailedAdapter adapter) {
        this.key = (KeyHandle) adapter.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof KeyWrapper)) return false;

        KeyWrapper other = (KeyWrapper) obj;
        return ObjectUtils.equal(key, other.key);
    }

    @Override
    public final int hashCode() {
        // A one-element array hashes to 31 plus the key's hash, or to 31 when the key is null.
        return Arrays.hashCode(new Object[] { key });
    }
}
