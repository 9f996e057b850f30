package unnamed;

/**
 * Binds values to the 1-based positions of a compiled statement.
 */
public interface StatementBinder {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(double value, int index);

    void bindString(int index, String value);

    void bindBlob(byte[] value, int index);
}
