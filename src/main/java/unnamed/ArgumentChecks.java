/*
 * Static argument guards: one throws IllegalArgumentException when a condition is false, the other
 * reports the first null among an array's leading elements.
 */
package unnamed;

public abstract class ArgumentChecks {
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonNullElements(int length, Object[] arrayOfObject) {
        for (int i = 0; i < length; i++) {
            if (arrayOfObject[i] == null) {
                ErrorLogger.report(Checks.indexed(i, "at index "));
                // Only the first null is reported; elements after it are not checked.
                break;
            }
        }
    }
}
