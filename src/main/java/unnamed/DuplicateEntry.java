package unnamed;

/**
 * An entry providing the first and second value in case of a duplicate key.
 *
 */
public final class DuplicateEntry {

    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateEntry(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Builds the exception but does not throw it. Key "a" with values 1 and 2 gives "...key: a=1
     * and a=2".
     */
    public final IllegalArgumentException createException() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + firstValue + " and " + key + "=" + secondValue);
    }
}
