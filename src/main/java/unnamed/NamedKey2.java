/*
 * Serializable key naming a field of an owner object. Its toString renders the owner type followed
 * by the field name or index in brackets, and caches that text. The owner is transient, so after
 * deserialization it is null and a fresh rendering shows UNKNOWN.
 */
package unnamed;

import java.io.Serializable;

public final class NamedKey2 implements Serializable {
    /**
     * Set to -1 by the named constructor; toString renders a negative index as ? when no name is
     * set.
     */
    public int index;
    public transient Object owner;
    public String name;
    public String cachedString;

    public NamedKey2(String str, Object obj) {
        this.index = -1;
        this.owner = obj;
        // A null name is rejected through ErrorLogger, so a named key never holds null.
        if (str == null) {
            ErrorLogger.nullArgument("Cannot pass null fieldName");
            throw null;
        }
        this.name = str;
    }

    @Override
    public final String toString() {
        String cachedString = this.cachedString;
        if (cachedString == null) {
            StringBuilder sb = new StringBuilder();
            Object obj = this.owner;
            if (obj == null) {
                sb.append("UNKNOWN");
            } else {
                int i = 0;
                // A Class owner is used as is; any other owner contributes its runtime class.
                Class<?> cls = obj instanceof Class ? (Class) obj : obj.getClass();
                // Array types are unwrapped to the element class while dimensions are counted, so
                // an int[][] owner prints as int followed by [][].
                while (cls.isArray()) {
                    cls = cls.getComponentType();
                    i++;
                }
                sb.append(cls.getName());
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    }
                    sb.append("[]");
                }
            }
            sb.append('[');
            // Only the no-arg constructor can leave name null, in which case the index or ? is
            // printed. A String owner with the name id renders as java.lang.String["id"].
            if (this.name != null) {
                sb.append('\"');
                sb.append(this.name);
                sb.append('\"');
            } else {
                if (this.index >= 0) {
                    sb.append(this.index);
                } else {
                    sb.append('?');
                }
            }
            sb.append(']');
            // Cached without locking, so concurrent first callers may each build the same text.
            String result = sb.toString();
            this.cachedString = result;
            return result;
        }
        return cachedString;
    }

    public NamedKey2() {
    }
}
