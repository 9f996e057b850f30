/*
 * Wraps an InputStream so that after mark(n) no more than n bytes can be read or skipped until
 * reset. read, skip and available clamp each request against the remaining allowance, then
 * subtract what the underlying stream actually delivered.
 */
package unnamed;

import java.io.InputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Remaining allowance; Integer.MIN_VALUE means no cap and 0 means exhausted.
     */
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream input) {
        super(input);
    }

    /**
     * Example: limit 10 and j 32 give 10; limit 0 gives -1; with no cap j is returned unchanged.
     */
    public final long clampToLimit(long j) {
        int remaining = this.limit;
        if (remaining == 0) {
            return -1L;
        }
        if (remaining == Integer.MIN_VALUE || j <= remaining) {
            return j;
        }
        return remaining;
    }

    public final void consumeLimit(long j) {
        int remaining = this.limit;
        if (remaining == Integer.MIN_VALUE) {
            return;
        }
        // A -1 end-of-stream result consumes nothing.
        if (j == -1) {
            return;
        }
        this.limit = (int) (remaining - j);
    }

    @Override
    public final int available() throws IOException {
        int remaining = this.limit;
        if (remaining == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(remaining, super.available());
    }

    @Override
    public final synchronized void mark(int i2) {
        super.mark(i2);
        this.limit = i2;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // Clears the cap, so reads after reset are unlimited until the next mark.
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        if (clampToLimit == -1) {
            // An exhausted allowance skips nothing.
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public final int read(byte[] bArr, int i2, int i3) throws IOException {
        int clampToLimit = (int) clampToLimit(i3);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i2, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
