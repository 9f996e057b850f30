/*
 * Joins an Okio Sink with a NIO WritableByteChannel; its writes return a ByteSink so calls chain,
 * and transferFrom drains a Source in one call.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface ByteSink extends Sink, WritableByteChannel {
    ByteSink write(byte[] bArr);

    ByteSink writeObject(ByteString bytes);

    ByteSink writeString(String str);

    long transferFrom(Source source);
}
