package unnamed;

import java.nio.channels.WritableByteChannel;
import okio.Sink;
import okio.Source;

public interface ByteSink extends Sink, WritableByteChannel {
    ByteSink write(byte[] bArr);

    ByteSink writeObject(ByteBlock bytes);

    ByteSink writeString(String str);

    long transferFrom(Source source);
}
