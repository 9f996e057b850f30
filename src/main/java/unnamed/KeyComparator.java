/*
 * Guava Ordering that compares two objects by first mapping each one through keyFunction and then
 * ordering the resulting keys with the wrapped comparator. Equality and hashing cover both parts,
 * so two instances built from an equal function and an equal ordering are interchangeable.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Objects;

public final class KeyComparator extends Ordering implements Serializable {
    public final Function keyFunction;
    public final Ordering comparator;

    public KeyComparator(Function keyFunction, Ordering comparator) {
        super();
        this.keyFunction = keyFunction;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // With a length function and natural ordering, for example, "ab" sorts before "abc"
        // because 2 compares below 3.
        return this.comparator.compare(this.keyFunction.apply(obj), this.keyFunction.apply(obj2));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof KeyComparator) {
            KeyComparator keyComparator = (KeyComparator) obj;
            return this.keyFunction.equals(keyComparator.keyFunction) && this.comparator.equals(keyComparator.comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.keyFunction, this.comparator);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.comparator) + ".onResultOf(" + String.valueOf(this.keyFunction) + ")";
    }
}
