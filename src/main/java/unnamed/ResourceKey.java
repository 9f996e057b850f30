/*
 * Serializable key that wraps an arbitrary object. It compares by value for File, URL and URI and
 * by identity for anything else, and also provides a static clamp for offset and length pairs.
 * value is transient, so it is not kept when the key is serialized. maxSize is always 500, and the
 * configuration argument is only checked for null.
 */
package unnamed;

import com.fasterxml.jackson.core.ErrorReportConfiguration;
import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Objects;

public final class ResourceKey implements Serializable {
    public final boolean strict;
    public final transient Object value;
    public final short maxSize;

    /**
     * Both constants wrap null, so equals treats EMPTY and ABSENT as equal to each other.
     */
    public static final ResourceKey EMPTY = new ResourceKey(null);
    public static final ResourceKey ABSENT = new ResourceKey(null);

    public ResourceKey(Object object) {
        this(false, object, ErrorReportConfiguration.defaults());
    }

    public ResourceKey(boolean b, Object object, ErrorReportConfiguration configStore) {
        this.strict = b;
        this.value = object;
        // Calling getClass throws a NullPointerException when configStore is null, which rejects a
        // null configuration.
        configStore.getClass();
        this.maxSize = 500;
    }

    /**
     * Clamps range[0] into 0..limit, then replaces range[1] with the remaining length when it is
     * negative or too large. With limit 10: {12, 5} becomes {10, 0}, {3, -1} becomes {3, 7}, and
     * {3, 4} stays as it is.
     */
    public static void clamp(int[] range, int limit) {
        int count;
        int offset;
        int value = range[0];
        if (value < 0) {
            offset = 0;
        } else {
            offset = value;
            if (value >= limit) {
                offset = limit;
            }
        }

        range[0] = offset;
        offset = limit - offset;
        value = range[1];
        if (value < 0 || value > offset) {
            count = offset;
        } else {
            count = value;
        }

        range[1] = count;
    }

    @Override
    public boolean equals(Object object) {

        if (object != this) {
            if( object != null && object instanceof ResourceKey) {
                ResourceKey resourceKey = (ResourceKey) object;
                Object object2 = resourceKey.value;
                if (this.value == null) {
                    return object2 == null;
                }
                // A non-null value never equals a key whose value is null.
                if(object2 != null) {
                    if (this.value instanceof File || this.value instanceof URL || this.value instanceof URI) {
                        return this.value.equals(object2);
                    }
                    // Other objects use identity, so two equal strings held in different instances
                    // give unequal keys.
                    return this.value == object2;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }
}
