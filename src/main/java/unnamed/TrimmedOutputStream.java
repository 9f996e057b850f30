/*
 * Byte buffer whose string form decodes the collected bytes with the owner's charset. It leaves
 * out a single trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class TrimmedOutputStream extends ByteArrayOutputStream {
    public final LineReader owner;

    public TrimmedOutputStream(final LineReader reader, final int initialSize) {
        super(initialSize);
            this.owner = reader;
    }
    @Override
    public final String toString() {
        // For example, bytes "ab\r" give a count of 3, trimmed to 2, and decode as "ab". Only a
        // final CR byte (13) is dropped, so "ab\r\n" keeps both bytes.
        int length = this.count;
        // Drop a trailing carriage return
        if (length > 0 && buf[length - 1] == 13)
        length--;
        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (final UnsupportedEncodingException e) {
            // An unsupported charset name is passed to throwAssertion, and null is returned if
            // that call comes back.
            MultiHandler.throwAssertion(e);
            return null;
        }
    }
}
