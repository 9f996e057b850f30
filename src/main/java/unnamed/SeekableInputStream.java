package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can go back to an earlier position: it is reset to its start (it must support mark) and skipped forward.
 */
public class SeekableInputStream extends InputStream {
    public final InputStream stream;
    public long position;

    public SeekableInputStream(InputStream stream) {
        this.stream = stream;
        stream.mark(Integer.MAX_VALUE);
    }

    public void seek(long offset) throws IOException {
        if (offset < position) {
            stream.reset();
            stream.mark(Integer.MAX_VALUE);
            position = 0;
        }
        while (position < offset) {
            long skipped = stream.skip(offset - position);
            if (skipped <= 0) {
                throw new EOFException();
            }
            position += skipped;
        }
    }

    @Override
    public int read() throws IOException {
        int b = stream.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = stream.read(buffer, offset, length);
        if (read > 0) {
            position += read;
        }
        return read;
    }
}
