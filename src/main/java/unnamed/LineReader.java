/*
 * Reads US-ASCII text from a file stream one line at a time through an 8192-byte buffer, where
 * position up to limit marks bytes read but not yet returned. readLine returns the bytes before
 * the next LF, and drops a CR directly before it when the line ends inside the first buffer. Lines
 * that run past the buffer are gathered in a TrimmedOutputStream across further reads. close drops
 * the buffer, which later reads treat as closed, and both methods lock on the stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {

    public final FileInputStream stream;
    public final Charset charset;
    public int limit;
    public byte[] buffer;
    public int position;

    /**
     * Only US_ASCII passes; a null charset throws NullPointerException and any other charset goes
     * to MultiHandler.throwIllegalArgument.
     */
    public LineReader(FileInputStream stream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        } else if (!charset.equals(StandardCharsets.US_ASCII)) {
            MultiHandler.throwIllegalArgument("Unsupported encoding");
            throw null;
        } else {
            this.stream = stream;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else {
                // Refills only once the buffered bytes are used up; end of stream before a new
                // line starts raises EOFException instead of returning null.
                if (this.position >= this.limit) {
                    int x = this.stream.read(this.buffer, 0, this.buffer.length);
                    if (x == -1) throw new EOFException();
                    position = 0;
                    limit = x;
                }

                for (int i = position; i != limit; ++i) {
                    if (buffer[i] == 10) {
                        String res;
                        // i != position keeps the CR check inside the current line. Example:
                        // "ab\r\n" at position 0 puts LF at 3, byte 2 is 13, so length 3 - 1 - 0 =
                        // 2 gives "ab".
                        if (i != position && buffer[i - 1] == 13) {
                            res = new String(buffer, position, i - 1 - position, charset.name());
                        } else {
                            res = new String(buffer, position, i - position, charset.name());
                        }

                        position = i + 1;
                        return res;
                    }
                }

                // The line continues past the buffered data; collect it across further reads
                TrimmedOutputStream out = new TrimmedOutputStream(this, limit - position + 80);

                while (true) {
                    out.write(buffer, position, limit - position);
                    // If the read below throws, a limit of -1 makes the next call see position >=
                    // limit and refill, rather than return bytes already copied into out.
                    limit = -1;
                    int read = stream.read(buffer, 0, buffer.length);
                    // End of stream in mid-line throws EOFException, and the bytes gathered so far
                    // are dropped.
                    if (read == -1) throw new EOFException();
                    position = 0;
                    limit = read;

                    // position is 0 here, so an LF at index 0 adds nothing to out; this loop does
                    // not look for a CR before the LF.
                    for (int i = 0; i != limit; ++i) {
                        if (buffer[i] == 10) {
                            if (i != position) {
                                out.write(buffer, position, i - position);
                            }
                            position = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // A second close finds buffer null and does nothing; readLine afterwards throws
            // "LineReader is closed".
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
