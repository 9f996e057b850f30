package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/**
 * Immutable copies of lists.
 */
public final class ImmutableLists {
    public static ImmutableList m(Collection items) {
        return ImmutableList.copyOf(items);
    }

    public static ImmutableList s(Collection items) {
        return ImmutableList.copyOf(items);
    }
}
