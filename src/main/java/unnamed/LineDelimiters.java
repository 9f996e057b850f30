/*
 * Shared delimiter constants: LF and CRLF text delimiters, plus an LF byte delimiter.
 */
package unnamed;

public abstract class LineDelimiters {

    public static final Delimiter LF = Delimiter.of("\n");
    public static final Delimiter CRLF = Delimiter.of("\r\n");

    public static final ByteDelimiter LF_BYTE_DELIMITER = new ByteDelimiter("\n", (byte) 0);

}
