/*
 * One OutputStream class with three behaviours chosen by a kind byte fixed at construction. The
 * target is cast to the matching type on each call. Kind 0 puts bytes into a ByteBuffer, kind 1
 * forwards every call to a wrapped OutputStream, and kind 2 writes to and flushes a
 * FileOutputStream but does not close it. For kind 0, close, flush and whole-array write fall to
 * the OutputStream base methods. The base whole-array write calls back into the ranged write,
 * which puts the bytes into the buffer.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * OutputStream that writes to a ByteBuffer (kind 0), another OutputStream (kind 1) or a
 * FileOutputStream (kind 2).
 */
public final class SwitchingOutputStream extends OutputStream {
    public final byte kind;
    public final Object target;

    public SwitchingOutputStream(Object target, byte b) {
        this.kind = b;
        this.target = target;
    }

    private void noop() {
    }

    @Override
    public void close() throws IOException {
        // Only kind 1 closes its target; kind 0 uses the base close, which does nothing.
        switch (this.kind) {
            case 1:
                ((OutputStream) this.target).close();
                return;
            case 2:
                // Kind 2 leaves the FileOutputStream open, so whoever created it must close it
                // separately.
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public void flush() throws IOException {
        switch (this.kind) {
            case 1:
                ((OutputStream) this.target).flush();
                return;
            case 2:
                ((FileOutputStream) this.target).flush();
                return;
            default:
                super.flush();
                return;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        switch (this.kind) {
            case 1:
                ((OutputStream) this.target).write(buffer);
                int length = buffer.length;
                return;
            case 2:
                ((FileOutputStream) this.target).write(buffer);
                return;
            default:
                super.write(buffer);
                return;
        }
    }

    @Override
    public final void write(int i) throws IOException {
        // Any kind above 1 takes the FileOutputStream branch, so a target of another type fails
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                ((ByteBuffer) this.target).put((byte) i);
                return;
            case 1:
                ((OutputStream) this.target).write(i);
                return;
            default:
                ((FileOutputStream) this.target).write(i);
                return;
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        // This method declares no IOException, so it catches everything and rethrows it unchanged.
        // IOExceptions from kinds 1 and 2 and BufferOverflowException from kind 0 reach the caller
        // as they were thrown.
        try {
            switch (this.kind) {
                case 0:
                    ((ByteBuffer) this.target).put(buffer, offset, length);
                    return;
                case 1:
                    ((OutputStream) this.target).write(buffer, offset, length);
                    return;
                default:
                    ((FileOutputStream) this.target).write(buffer, offset, length);
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The generic cast is erased, so checked exceptions pass through without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
