/*
 * Two parallel int arrays that share one logical length, size. resize allocates or reuses them and
 * fills them with -1, the getters read them by index, and clone copies both.
 */
package unnamed;

public final class PairedIntTable implements Cloneable {
    public int[] values = null;
    public int[] altValues = null;

    public int size = 0;

    public final int getValue(final int index) {
        if (values != null) {
            // Bounds are checked against size rather than the array length, because resize may
            // keep arrays longer than size.
            if (index < 0 || size <= index) {
                throw new IllegalArgumentException("The parameter must be less than " + size + ": " + index);
            }

            return values[index];
        } else {
            Errors.illegalState("A result is not set.");
            return 0;
        }
    }

    public final int getAltValue(final int index) {
        if (altValues != null) {
            if (index < 0 || size <= index) {
                throw new IllegalArgumentException("The parameter must be less than " + size + ": " + index);
            }

            return altValues[index];
        } else {
            Errors.illegalState("A result is not set.");
            return 0;
        }
    }

    public final void resize(int newSize) {
        final int oldSize = size;
        size = newSize;
        // Reuse the arrays unless they are too small or more than twice as large as needed
        if (oldSize <= 0 || oldSize < newSize || newSize * 2 < oldSize) {
            values = new int[newSize];
            altValues = new int[newSize];
        }
        for (int i = 0; i < newSize; i++) {
            values[i] = -1;
            altValues[i] = -1;
        }
    }

    @Override
    public final synchronized Object clone() {
        final PairedIntTable newTable = new PairedIntTable();
        // An empty source gives a table whose arrays stay null, so its getters take the "A result
        // is not set." path until resize is called.
        if (size > 0) {
            newTable.resize(size);
            for (int i = 0; i < size; i++) {
                newTable.values[i] = getValue(i);
                newTable.altValues[i] = getAltValue(i);
            }
        }

        return newTable;
    }
}
