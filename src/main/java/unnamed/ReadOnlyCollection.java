/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException whatever the
 * kind, leaving reading through toArray and spliterator. The kind byte picks which subclass hooks
 * toArray(Object[]) uses, backingArrayB, endB and copyToB for kind 1 and the A hooks for every
 * other kind, and which shared empty array toArray() starts from. Subclasses supply size(),
 * iteration and the copy hooks, and may expose a backing array so toArray can copy a range in one
 * step.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ReadOnlyCollection<E> extends AbstractCollection<E> implements Serializable {
    /**
     * Zero-length arrays handed to toArray(Object[]) by toArray(); an empty collection returns the
     * matching shared array itself.
     */
    public static final Object[] EMPTY_ARRAY_A;
    public static final Object[] EMPTY_ARRAY_B;
    public static final Object[] EMPTY_ARRAY_C;
    public final byte kind;

    static {
        EMPTY_ARRAY_A = new Object[0];
        EMPTY_ARRAY_B = new Object[0];
        EMPTY_ARRAY_C = new Object[0];
    }

    public ReadOnlyCollection(byte b) {
        this.kind = b;
    }

    /**
     * Every mutator below throws in all three switch cases, so the collection cannot change
     * through this API.
     */
    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection<? extends E> collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection<?> collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection<?> collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returning null, as here, makes toArray skip the range copy and fill through copyToA; a
     * subclass returning an array must also override startIndex and endA, which throw by default.
     */
    public Object[] backingArrayA() {
        return null;
    }

    public Object[] backingArrayB() {
        return null;
    }

    /**
     * Start of the range in the backing array; throws unless overridden.
     */
    public int startIndex() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int endA() {
        throw new UnsupportedOperationException();
    }

    public int endB() {
        throw new UnsupportedOperationException();
    }

    /**
     * Fills the given array with the elements; toArray only calls it with an array of at least
     * size() slots and ignores the returned int.
     */
    public abstract int copyToA(Object[] objArr);

    public abstract int copyToB(Object[] objArr);

    /**
     * Builds a spliterator over this collection with the same characteristic flags for every kind.
     */
    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Spliterator<E> spliterator() {
        switch (this.kind) {
            case 0:
                return Spliterators.spliterator(this, 1296);
            case 1:
                return Spliterators.spliterator(this, 1296);
            default:
                return Spliterators.spliterator(this, 1296);
        }
    }

    // Copies straight from the backing array when one exists, otherwise fills a right-sized array.
    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        switch (this.kind) {
            case 0: {
                // A null argument fails here rather than later in the length check.
                Objects.requireNonNull(objArr);
                int size = size();
                int length = objArr.length;
                // Too small: for size 3 and an empty String[], the backing range, if any, is
                // copied as a String[]; otherwise Arrays.copyOf first trims a non-empty argument
                // to zero length, then grows it to 3 null slots of the same component type.
                if (length < size) {
                    Object[] backing = backingArrayA();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, startIndex(), endA(), objArr.getClass());
                    }
                    objArr = Arrays.copyOf(length == 0 ? objArr : Arrays.copyOf(objArr, 0), size);
                } else if (length > size) {
                    // Too large: the slot right after the last element is set to null as the
                    // Collection.toArray contract asks, so length 5 and size 3 nulls index 3 and
                    // leaves index 4 untouched.
                    objArr[size] = null;
                }
                copyToA(objArr);
                return objArr;
            }
            // Same steps as kind 0 but through the B hooks, with startIndex shared by both.
            case 1: {
                Objects.requireNonNull(objArr);
                int size = size();
                int length = objArr.length;
                if (length < size) {
                    Object[] backing = backingArrayB();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, startIndex(), endB(), objArr.getClass());
                    }
                    objArr = Arrays.copyOf(length == 0 ? objArr : Arrays.copyOf(objArr, 0), size);
                } else if (length > size) {
                    objArr[size] = null;
                }
                copyToB(objArr);
                return objArr;
            }
            // Any kind other than 0 or 1 uses the A hooks, exactly like kind 0.
            default: {
                Objects.requireNonNull(objArr);
                int size = size();
                int length = objArr.length;
                if (length < size) {
                    Object[] backing = backingArrayA();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, startIndex(), endA(), objArr.getClass());
                    }
                    objArr = Arrays.copyOf(length == 0 ? objArr : Arrays.copyOf(objArr, 0), size);
                } else if (length > size) {
                    objArr[size] = null;
                }
                copyToA(objArr);
                return objArr;
            }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        // With size above zero the empty array is always too small, so a newly allocated Object[]
        // comes back.
        switch (this.kind) {
            case 0:
                return toArray(EMPTY_ARRAY_A);
            case 1:
                return toArray(EMPTY_ARRAY_B);
            default:
                return toArray(EMPTY_ARRAY_C);
        }
    }
}
