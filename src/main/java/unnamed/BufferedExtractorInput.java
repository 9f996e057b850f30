package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * An extractor input over a stream, keeping the peeked bytes until they are read.
 */
public final class BufferedExtractorInput implements ExtractorInput {
    public final InputStream stream;
    public final long length;
    public byte[] peekBuffer = new byte[8192];
    public int peekBufferLength;
    public int peekBufferPosition;

    public BufferedExtractorInput(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (peekBufferLength > 0) {
            int count = Math.min(length, peekBufferLength);
            System.arraycopy(peekBuffer, 0, buffer, offset, count);
            System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength - count);
            peekBufferLength -= count;
            peekBufferPosition = Math.max(0, peekBufferPosition - count);
            return count;
        }
        return stream.read(buffer, offset, length);
    }

    /** Peeks ahead; false when the input ends first and that is allowed. */
    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    @Override
    public final void peekFully(int offset, int length, byte[] target) throws IOException {
        peekFully(target, offset, length, false);
    }

    public final boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        int end = peekBufferPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekBufferLength < end) {
            int read = stream.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (read == -1) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new java.io.EOFException();
            }
            peekBufferLength += read;
        }
        peekBufferPosition = end;
        return true;
    }

    @Override
    public final void advancePeekPosition(int length) throws IOException {
        advancePeekPosition(length, false);
    }

    @Override
    public final void resetPeekPosition() {
        peekBufferPosition = 0;
    }

    @Override
    public final long getLength() {
        return length;
    }
}
