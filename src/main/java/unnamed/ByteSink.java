package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends RawSink, WritableByteChannel {
    ByteSink write(byte[] bArr);

    ByteSink writeObject(ByteBlock bytes);

    ByteSink writeString(String str);

    long transferFrom(RawSource source);
}
