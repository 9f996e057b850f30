package unnamed;

import java.io.IOException;

/**
 * The input of an extractor: read, or peeked at ahead of the read position.
 */
public interface ExtractorInput {
    int read(byte[] buffer, int offset, int length) throws IOException;

    void peekFully(int offset, int length, byte[] target) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();

    long getLength();
}
