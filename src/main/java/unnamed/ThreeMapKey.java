package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Objects;

/**
 * Key made of a string and three maps, compared by value.
 */
public final class ThreeMapKey {
    public final String key;
    public final ImmutableMap firstMap;
    public final ImmutableMap secondMap;
    public final ImmutableMap thirdMap;

    /**
     * The maps are copied through ImmutableMap.copyOf here, so equality and hashing use the wrapped
     * values.
     */
    public ThreeMapKey(final String key, final HashMap firstMap, final HashMap secondMap, final HashMap thirdMap) {
        this.key = key;
        this.firstMap = ImmutableMap.copyOf(firstMap);
        this.secondMap = ImmutableMap.copyOf(secondMap);
        this.thirdMap = ImmutableMap.copyOf(thirdMap);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ThreeMapKey)) return false;
        final ThreeMapKey that = (ThreeMapKey) o;
        // The key string may be null. The map fields are dereferenced, so they must be non-null.
        return Objects.equals(key, that.key)
                && firstMap.equals(that.firstMap)
                && secondMap.equals(that.secondMap)
                && thirdMap.equals(that.thirdMap);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys hash alike.
        return Objects.hash(key, firstMap, secondMap, thirdMap);
    }
}
