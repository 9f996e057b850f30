package unnamed;

import java.util.AbstractList;

/**
 * An immutable list kept in an array: its elements are internalArray()[arrayStart()] up to
 * arrayEnd() (exclusive).
 */
public abstract class ReadOnlyList extends AbstractList {
    public abstract Object[] internalArray();

    public abstract int arrayStart();

    public abstract int arrayEnd();

    @Override
    public ReadOnlyList subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex - fromIndex);
    }
}
