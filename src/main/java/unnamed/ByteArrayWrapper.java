/*
 * Wraps a byte array so it is compared and hashed by content rather than identity, and printed as
 * UTF-8 text.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ByteArrayWrapper
{
    public final byte[] bytes;
    
    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }
    
    @Override
    public final boolean equals(Object that) {
        return that instanceof ByteArrayWrapper && Arrays.equals(this.bytes, ((ByteArrayWrapper)that).bytes);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
    
    @Override
    public final String toString() {
        // This String constructor replaces invalid UTF-8 sequences rather than rejecting them.
        return new String(this.bytes, Charset.forName("utf-8"));
    }
}
