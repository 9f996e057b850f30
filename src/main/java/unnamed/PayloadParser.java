package unnamed;

/**
 * Parses the payloads of a stream, each between an offset and a limit of a byte array.
 */
public interface PayloadParser {
    void reset();

    ParseResult parse(int offset, int limit, byte[] data) throws AudioDecodeException;
}
