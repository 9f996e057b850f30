package unnamed;

/**
 * A source of bytes.
 */
public interface ByteSource {
    int readInt() throws EndOfDataException;

    short readUnsignedByte() throws EndOfDataException;

    int read(byte[] buffer, int length);

    long skip(long count);
}
