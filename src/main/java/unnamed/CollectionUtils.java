package unnamed;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    /**
     * Joins the items; each null argument takes its default (", ", no prefix, no postfix,
     * String.valueOf). The mask tells which arguments were left out.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator == null ? ", " : separator);
            }
            builder.append(transform == null ? String.valueOf(item) : transform.invoke(item));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }
}
