package unnamed;

/**
 * A prepared SQLite statement: binds its arguments, steps through its rows and reads the columns
 * of the current row.
 */
public interface Statement extends AutoCloseable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindBlob(byte[] value, int index);

    boolean step();

    long getLong(int columnIndex);

    String getText(int columnIndex);

    byte[] getBlob(int columnIndex);

    int getColumnCount();

    String getColumnName(int columnIndex);

    boolean isNull(int columnIndex);

    void reset();

    @Override
    void close();
}
