/*
 * Provides index and null checks: one throws on a bad range, the other only logs.
 */
package unnamed;

public abstract class Preconditions {
    public static final void checkFromToIndex(int start, int end) {
        // Throws only when start exceeds end; equal values pass.
        if (start > end) {
            throw new IndexOutOfBoundsException("toIndex (" + start + ") is greater than size (" + end + ").");
        }
    }

    public static void checkElementsNotNull(int n, Object[] array) {
        // Scans the first n entries, logs a message naming the first null index, and returns
        // without throwing, so later nulls go unreported.
        for (int i = 0; i < n; i++) {
            if (array[i] == null) {
                int length = String.valueOf(i).length();
                ErrorLogger.log(AnchorNames.buildMessage(new StringBuilder(length + 9), "at index ", i));
                return;
            }
        }
    }
}
