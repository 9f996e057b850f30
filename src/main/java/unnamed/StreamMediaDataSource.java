package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public long position;
    public final SeekableInputStream source;

    public StreamMediaDataSource(SeekableInputStream seekableInputStream) {
        this.source = seekableInputStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // Returns -1, the MediaDataSource value for an unknown size.
        return -1L;
    }

    @Override
    public final int readAt(long offset, byte[] buffer, int bufferOffset, int size) {
        SeekableInputStream seekableInputStream = this.source;
        InputStream inputStream = seekableInputStream.stream;
        // A zero-length request returns 0 before touching the stream.
        if (size == 0) {
            return 0;
        }
        try {
            if (offset < 0) {
                return -1;
            }
            long current = this.position;
            if (current != offset) {
                // Offsets beyond the bytes still available from a known position cannot be reached
                if (current >= 0 && offset >= current + inputStream.available()) {
                    return -1;
                }
                seekableInputStream.seek(offset);
                this.position = offset;
            }
            // The read length is capped at available(), so a 4096-byte request with 1000 available
            // reads at most 1000 bytes.
            int read = seekableInputStream.read(buffer, bufferOffset, size > inputStream.available() ? inputStream.available() : size);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        } catch (IOException unused) {
        }
        // An IOException or a negative read leaves position unknown and returns -1.
        this.position = -1;
        return -1;
    }
}
